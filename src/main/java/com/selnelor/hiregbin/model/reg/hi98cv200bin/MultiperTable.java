/*
 * Holds one table variant: its id, name, voltage label, source file and decoded BinData, plus a
 * flag that records whether the variant is supported. Every field is a plain getter and setter
 * pair with no checks, so each may be null until it is set.
 */
package com.selnelor.hiregbin.model.reg.hi98cv200bin;

import java.io.File;

/**
 * a table variant with its id, voltage, name, file and bin data.
 * 
 */
public class MultiperTable
{
    public static final int DEFAULT_TABLE_INDEX = 0;
    public static final String DEFAULT_TABLE_ID = "Single";

    private String tableId;
    private String tableName;
    private String tableVoltage;
    private File tableFile;

    /**
     * False until setSupport is called, because the constructor sets nothing.
     */
    private boolean support;
    /**
     * Null until setBinData is called.
     */
    private BinData binData;

    public MultiperTable()
    {

    }

    public String getTableId()
    {
        return tableId;
    }

    public void setTableId(String tableId)
    {
        this.tableId = tableId;
    }

    public String getTableVoltage()
    {
        return tableVoltage;
    }

    public void setTableVoltage(String tableVoltage)
    {
        this.tableVoltage = tableVoltage;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public File getTableFile()
    {
        return tableFile;
    }

    public void setTableFile(File tableFile)
    {
        this.tableFile = tableFile;
    }

    public BinData getBinData()
    {
        return binData;
    }

    public void setBinData(BinData binData)
    {
        this.binData = binData;
    }

    public boolean isSupport()
    {
        return support;
    }

    public void setSupport(boolean support)
    {
        this.support = support;
    }

}
