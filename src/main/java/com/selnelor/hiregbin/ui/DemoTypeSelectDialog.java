/*
 * Dialog that lets the user pick a demo board from the parsed register data and shows the register
 * table name derived for it. createContents fills a read-only combo with the demo names and
 * preselects the given name, or the first one. Each new selection rewrites the name label and
 * recomputes the custom demo name. handleTableName builds the underscore-joined table name from a
 * demo's chip and DDR parameters and is static, so it works without the dialog. Callers read the
 * chosen demo and the custom name back through the getters.
 */
package com.selnelor.hiregbin.ui;

import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.model.reg.DemoBaseParam;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.utility.ExcelDataHelper;
import com.selnelor.hiregbin.utility.LayoutUtils;
import com.selnelor.hiregbin.views.RegbinView;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DemoTypeSelectDialog extends Dialog{

    private ParsedMainData parsedMainData;
    private Combo comboDemoName;
    private Label labDemoName;
    /**
     * Starts as the caller's choice, where null means the first demo, and is overwritten on every
     * combo selection.
     */
    private String selectDemoName;

    private String demoName;
    private String customAddStr; // 客户专有的附加名字
    private String customDemoName; // 新的demo文件名

    public DemoTypeSelectDialog(Shell parentShell,ParsedMainData parsedMainData,
            String customAddStr, String customDemoName, String selectDemoName) {
        super(parentShell);
        this.parsedMainData = parsedMainData;

        this.customAddStr = customAddStr;
        this.customDemoName = customDemoName;
        this.selectDemoName =selectDemoName;
    }

    @Override
    protected Control createContents(Composite parent) {
        parent.getShell().setText(Messages.PanelComposite_Select_DemoType);
        parent.setSize(535, 205);
        parent.setLayout(new GridLayout(1, false));

        //居中对齐
        LayoutUtils.centerShell(parent.getDisplay(), parent.getShell());

        final String[] demoNames = initDemoName(parsedMainData);
        // Falling back to index 0 needs at least one demo in the parsed list.
        if(selectDemoName==null){
            selectDemoName=demoNames[0];
        }
        Composite compositeDemo = new Composite(parent, SWT.NONE);
        compositeDemo.setLayout(new GridLayout(2, false));
        compositeDemo.setLayoutData(new GridData(GridData.FILL_BOTH));

        Label labDemoType = new Label(compositeDemo, SWT.NONE);
        labDemoType.setText(Messages.PanelComposite_DemoType);
        GridData labDemoTypeGD = new GridData();
        labDemoTypeGD.horizontalIndent =0;
        labDemoType.setLayoutData(labDemoTypeGD);

        comboDemoName = new Combo(compositeDemo, SWT.READ_ONLY);
        comboDemoName.setItems(demoNames);
        // Matching ignores case. If no name matches, the combo is left with no selection.
        for (int i = 0; i < demoNames.length; i++) {
            String demoName = demoNames[i];
            if(selectDemoName.equalsIgnoreCase(demoName)){
                comboDemoName.select(i);
                break;
            }
        }

        AbstractBaseComposite.changeControlListener(comboDemoName);
        comboDemoName.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {
                int selectionIndex = comboDemoName.getSelectionIndex();
                selectDemoName = demoNames[selectionIndex];

                // The name with the doubled demo prefix feeds customDemoName, while the label
                // shows the form without it.
                String tableName = DemoTypeSelectDialog.handleTableName(parsedMainData, selectDemoName, true, null, null);
                labDemoName.setText(DemoTypeSelectDialog.handleTableName(parsedMainData, selectDemoName, false, null, null));
                // A null or empty suffix leaves the table name unchanged; table name X with suffix
                // abc gives X_abc.
                if(customAddStr!=null && !customAddStr.isEmpty()){
                    customDemoName=tableName+"_"+customAddStr;
                }else{
                    customDemoName=tableName;
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        Label labDemoTable = new Label(compositeDemo, SWT.NONE);
        labDemoTable.setText(Messages.PanelComposite_DemoRegTableName);
        GridData labDemoTableGD = new GridData();
        labDemoTableGD.horizontalIndent =0;
        labDemoTable.setLayoutData(labDemoTableGD);

        labDemoName = new Label(compositeDemo, SWT.NONE);
        // The initial label uses the same form as the listener, so the text does not change style
        // after the first selection.
        demoName = DemoTypeSelectDialog.handleTableName(parsedMainData, selectDemoName, false, null, null);
        labDemoName.setText(demoName);
        GridData labDemoNameGD = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        labDemoNameGD.horizontalIndent =0;
        labDemoName.setLayoutData(labDemoNameGD);

        // The superclass adds the standard dialog area and button bar after the demo composite is
        // built.
        return super.createContents(parent);
    }

    /**
     * 更新demo表名称
     * @param parsedMainData
     */
    private String[] initDemoName(ParsedMainData parsedMainData) {
        // Returns null without parsed data; otherwise one name per demo in list order, so a combo
        // index maps directly into the returned array.
        if(parsedMainData == null)return null;
        ArrayList<DemoBaseParam> chipBaseParamList = parsedMainData.getDemoList();
        int demoSize = chipBaseParamList.size();
        String[] demoNames = new String[demoSize];
        for (int i = 0; i < demoSize; i++) {
            demoNames[i] = chipBaseParamList.get(i).getDemoName();
        }
        return demoNames;
    }


    /**
     * Uses the first demo whose name matches ignoring case; returns an empty string when none
     * matches and null without parsed data. Non-null selectddrCapacity and selectDdrType replace
     * the demo's own capacity and type.
     */
    public static String handleTableName(ParsedMainData parsedMainData, String demoName, boolean isNeedDemoName, String selectddrCapacity, String selectDdrType) {
        StringBuilder result = new StringBuilder();
        if(parsedMainData == null)return null;
        ArrayList<DemoBaseParam> chipBaseParamList = parsedMainData.getDemoList();
        for (DemoBaseParam demoBaseParam : chipBaseParamList) {
            if(demoName.equalsIgnoreCase(demoBaseParam.getDemoName())){
                String ddrBuswidth = demoBaseParam.getDdrBuswidth();
                String ddrPCBLayers = demoBaseParam.getDdrPCBLayers();
                String demoType = null;
                // Without an override, the type is the demo type, or the DDR type when the loaded
                // Excel data is in the V120 register format.
                if(selectDdrType == null){
                    demoType = demoBaseParam.getDemoType();
                    if(ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData())){
                        demoType=demoBaseParam.getDdrType();
                    }
                }else{
                    demoType = selectDdrType;
                }

                String ddrCapacity = selectddrCapacity==null?demoBaseParam.getDdrCapacity():selectddrCapacity;
                String startup = demoBaseParam.getStartup();

                String chipName = demoBaseParam.getChipName();
                // An empty chip name falls back to the first CHIP_NAME_SIZE characters of the demo
                // name, so the demo name must be at least that long.
                if(chipName.isEmpty()){
                    chipName=demoName.substring(0, AbstractBaseComposite.CHIP_NAME_SIZE);
                }
                // With isNeedDemoName the demo name appears twice: demo D with chip C starts as
                // D_D_C_ instead of D_C_.
                if(isNeedDemoName){
                    result.append(demoName).append("_");
                }
                result.append(demoName).append("_");
                result.append(chipName).append("_");
                // Where the type goes depends on its source: the demo's own type follows the chip
                // name, and a selected type follows the capacity.
                if (selectDdrType == null) {
                    result.append(demoType).append("_");
                }

                // In the V135 format the capacity segment comes from the dynamic parameter whose
                // key, after its first underscore, equals the DDR PHY's part after its first
                // underscore, ignoring case. PHY_0 with key CAP_0 and value 1G adds 01G_. The
                // override capacity is ignored here, and if no key matches, no capacity segment is
                // added.
                if(ExcelDataHelper.isV135XlsFomatVersion(ExcelDataHelper.getExcelData())){
                    String curDdrPhy=demoBaseParam.getDdrPhy();
                    Map<String, String> map = demoBaseParam.getDynamicParamMap();
                    for(Map.Entry<String, String> entity:map.entrySet()){
                        String key = entity.getKey();
                        if(key.indexOf("_")!=-1 && curDdrPhy.indexOf("_")!=-1){
                            String keyChannel = key.substring(key.indexOf("_")+"_".length());
                            String phyChannel = curDdrPhy.substring(curDdrPhy.indexOf("_")+"_".length());
                            if(keyChannel.equalsIgnoreCase(phyChannel)){
                                String curDdrCapacity = entity.getValue();
                                String curDdrCapacityInfo=phyChannel+curDdrCapacity;
                                result.append(curDdrCapacityInfo).append("_");
                                break;
                            }
                        }
                    }
                }else{
                    result.append(ddrCapacity).append("_");
                }
                if (selectDdrType != null) {
                    result.append(demoType).append("_");
                }
                // Bus width and PCB layers always end the name, so D, C, type T, capacity 1G,
                // width 32 and layers 4 give D_C_T_1G_32_4.
                result.append(ddrBuswidth).append("_");
                result.append(ddrPCBLayers);
                // Only the two named chips get the startup value appended after the layer count.
                if(RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV410")
                        || RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV420") ){
                    result.append("_");
                    result.append(startup);
                }
                // Stopping here means a duplicate demo name resolves to its earliest entry.
                break;
            }
        }
        return result.toString();
    }
    public String getCustomAddStr() {
        return customAddStr;
    }

    public void setCustomAddStr(String customAddStr) {
        this.customAddStr = customAddStr;
    }

    public String getCustomDemoName() {
        return customDemoName;
    }

    public void setCustomDemoName(String customDemoName) {
        this.customDemoName = customDemoName;
    }


    /**
     * Returns the demo chosen in the combo, or the preselected one if the selection was never
     * changed.
     */
    public String getSelectDemoName() {
        return selectDemoName;
    }

}
