/*
 * Describes one package column of the 'main' sheet: its number, a replacement package name, a
 * configured flag kept as a String, and two string lists for the two BGA sizes. The lists have no
 * setters and are filled only through the live references returned by their getters.
 */
package com.selnelor.hiregbin.model.reg.excel;

import java.util.ArrayList;
import java.util.List;

public class MainPackage {
    private int packageNum;                //Package标识,表‘main’中表头标识项中‘Package＋ Num ’
    private String packageName;            //package_name 替换名字
    private String configNum;              //配置标识，如果该页签被配置，则为1，否则为0

    /**
     * Created once and never replaced, so the references returned by the getters stay valid for
     * the object's life.
     */
    private List<String> bga21x21 = new ArrayList<>();
    private List<String> bga15x15 = new ArrayList<>();

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getConfigNum() {
        return configNum;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    /**
     * Live list; callers append to it directly, since no add method or setter exists.
     */
    public List<String> getBga21x21() {
        return bga21x21;
    }

    public List<String> getBga15x15() {
        return bga15x15;
    }
}
