/*
 * Holds the plug-in's user-facing texts as public static String fields that NLS fills once, when
 * the class is first loaded, from the properties bundle named by BUNDLE_NAME. Each field is
 * matched to a property key with exactly the same name. Renaming a field, or correcting a misspelt
 * one, therefore also means renaming that key in every locale file. The class is never
 * instantiated; code reads the fields directly.
 */
package com.selnelor.hiregbin;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Resolves to messages.properties in the com/selnelor/hiregbin package of the bundle; NLS
	 * picks a locale-specific variant of that file when one exists for the default locale.
	 */
	private static final String BUNDLE_NAME = "com.selnelor.hiregbin.messages"; //$NON-NLS-1$

	/**
	 * Fields must stay public, static and non-final, because NLS assigns them by reflection; a
	 * final field could not receive its bundle value.
	 */
	public static String Message_Information;
	public static String Message_HiRegBin;
	public static String Message_Warning;
	public static String Message_Error;
	public static String Message_Create_Success;
	public static String Message_Export_Success;
	public static String Message_ReplaceFastboot_Success;
	public static String Message_TipLabel;
	public static String Message_Create;

	/**
	 * Blank lines only group the fields for reading; their order has no effect on loading, since
	 * NLS matches by name, not position.
	 */
	public static String PanelComposite_AtLeast_One_Panel;
	public static String ExportDataAction_fileExists;
	public static String ExportDataAction_Save_Failed;
	public static String PrepareSetting_Create_Failed;

	public static String ValidityCheck_EnterIntNumbers_Range;
	public static String ValidityCheck_EnterInvalidNumbers;
	public static String ValidityCheck_EnterIntNumbers_To;
	public static String ValidityCheck_EnterInvalidString;
	public static String ValidityCheck_Must_Hex_Number;
	public static String ValidityCheck_Address;
	public static String ValidityCheck_Import_param_isNull;

	/**
	 * The key is spelled exactly as the field name, and the properties file must use the same
	 * spelling.
	 */
	public static String ImportDateFileFormatError;
	public static String ReadPanelParamError;
	public static String PinDemuxLevelHigh;
	public static String PinDemuxLevelLow;
	public static String PinDemuxLevelNa;
	public static String PinDemuxDirectionInput;
	public static String PinDemuxDirectionOutput;

	public static String BaseSettingComposite_Frequency_Setting;
	public static String BaseSettingComposite_CPU_Frequency;
	public static String BaseSettingComposite_DDR_Frequency;
	public static String BaseSettingComposite_Register_Details;
	public static String BaseSettingComposite_Other_Information;
	// DDR parameters
	public static String BaseSettingComposite_DDR_Type;
	public static String BaseSettingComposite_DDR_Phy;
	public static String BaseSettingComposite_DDR_Buswidth;
	public static String BaseSettingComposite_DDR_PCBLayers;
	public static String BaseSettingComposite_DDR_Capacity;

	public static String BaseSettingComposite_Network_Setting;
	public static String BaseSettingComposite_Phy_Address;
	public static String BaseSettingComposite_Pin_Reuse;
	public static String BaseSettingComposite_GPIO_Group_Number;
	public static String BaseSettingComposite_GPIO_Bit_Number;
	public static String BaseSettingComposite_Security_Setting;
	public static String BaseSettingComposite_CA;
	public static String BaseSettingComposite_noCA;
	public static String BaseSettingComposite_DDR_Package;
	public static String PanelComposite_DemoType;
	public static String PanelComposite_DemoRegTableName;
	public static String PanelComposite_Select_DemoType;
	public static String PanelComposite_DemoSettingImport;
	public static String PanelComposite_ConfigImport;
	public static String PanelComposite_Import_From_RegBin;
	public static String PanelComposite_Import_From_RegBin_Overlength;
	public static String PanelComposite_Import_From_Fastboot;
	public static String PanelComposite_Import_From_CfgBin;
	public static String PanelComposite_CustomRegTableName;
	public static String PanelComposite_BaseSetting;
	public static String PanelComposite_PinReuseSetting;

	public static String PinDemuxComposite_StartMode;
	public static String PinDemuxComposite_Switch;
	public static String PanelComposite_CustomName;
	public static String PanelComposite_DemoNameNumber_Error;

	public static String AbstractBaseComposite_GetDemoInfo;
	public static String AbstractBaseComposite_MakeRegBin;
	public static String AbstractBaseComposite_MakeCfgBin;
	public static String AbstractBaseComposite_ReplaceFastboot;
	public static String AbstractBaseComposite_ExportExcel;
	public static String AbstractBaseComposite_TipNeedSave;
	public static String AbstractBaseComposite_TipNeedSave_Current_RegData_To_Boot;
	
	public static String Composite_msg_file_exists_already_whether_to_overwrite_it;

	/**
	 * "Tabel" is part of the key as written, as is "COLOMN" in the MultiperTableComposite keys
	 * below; the properties files must spell them identically.
	 */
	public static String PanelComposite_Tabel_Version;
	public static String PanelComposite_Cfg_NoVersion;

	public static String PinDemuxComposite_Refresh;
	public static String PinDemuxComposite_SelectFunctionValue;
	public static String PinDemuxComposite_GpioValue;
	public static String RegisterInfoDialog_BaseAddress;
	public static String RegisterInfoDialog_ShellName;

	public static String ImportFileFormatError;
	public static String FileDeleteFailed;
	public static String FileCreateFailed;
	public static String CustomDemoNameIsInvalid;
	public static String ImportDemoNameIsInvalid;

	public static String PanelComposite_TempPath_Title;
	public static String PanelComposite_TempPath;
	public static String PanelComposite_TempFile_Browse;
	public static String PanelComposite_TempFile_Not_Exist;
	public static String PanelComposite_TempFile_Isvalid;
	public static String PanelComposite_TempFile_File_Format_Wrong;
	public static String PanelComposite_TempFile_Please_Select_Again;
	public static String PanelComposite_Load_TempFile;
	public static String PanelComposite_TempFile_Load;
	public static String PanelComposite_Export_TempFile;
	public static String PanelComposite_Load_TempFile_Error;

	public static String ReplaceRegDialog_SelectRegIndex;
	public static String ReplaceRegDialog_InputBoot;
	public static String ReplaceRegDialog_InputReg;
	public static String ReplaceRegDialog_OutputBoot;
	public static String File_Cannot_Empty;

	public static String GetBootFormStartAddr_Failed;
	public static String GetBootFormLength_Failed;
	/**
	 * "Invaild" is likewise part of the key name and must match the properties file as written.
	 */
	public static String GetRegFile_Invaild;
	public static String GetSupport_MultipleForm;

	public static String ReplaceRegDialog_Title;
	public static String MultiperTableComposite_TABLE_COLOMN_SEL;
	public static String MultiperTableComposite_TABLE_COLOMN_NUMBER;
	public static String MultiperTableComposite_TABLE_COLOMN_VOLTAGE;
	public static String MultiperTableComposite_TABLE_COLOMN_DEMOTYPE;
	public static String MultiperTableComposite_TABLE_COLOMN_TABLENAME;
	public static String MultiperTableComposite_TABLE_COLOMN_TABLE_FILE_PATH;
	public static String MultiperTableComposite_TABLE_COLOMN_LOAD;
	public static String MultiperTableComposite_TABLE_COLOMN_DELETE;
	public static String MultiperTableComposite_Group_Title;
	public static String MultiperTableComposite_Confirm_Delete_Form;
	public static String PanelComposite_Not_Found_Multiper_In_MainTemp;

	public static String MultiperTableComposite_Not_Exist;

	public static String PanelComposite_Wait_Import_ExcelData_Load_Success;
	public static String AbstractBaseComposite_is_not_import_fastboot;
	public static String AbstractBaseComposite_replace_failed;
	public static String AbstractBaseComposite_read_File_failed;
	public static String MultiperTableComposite_import_reg_file_is_not_exist;
	public static String MultiperTableComposite_Confirm_Import_reg_file_to_composite;
	public static String BaseSettingComposite_GetTempPhyAddr_Failed;

	public static String WriteConfigFileFailed;
	public static String PanelComposite_NeedImportDemo;
	public static String PanelComposite_CurDemoNameNotMatchCustomer;
	
	public static String Message_Create_Success_With_RegAndConfig;
	
    public static String Message_Create_TooLong_With_RegAndConfig;
    public static String Message_Not_Found_WORKBOOK;
    public static String Message_CheckWorkbookAndError;
    public static String Message_CheckWorkbookAndNotFound;
    public static String Message_CheckTempCurrentPageError;
    public static String Message_NotSelectFction;
    public static String Message_DDR_NOT_MATCH;
    public static String Message_HAVATO_IMPORT_DEMO;
    /**
     * The static block after these declarations runs NLS.initializeMessages once, at class
     * initialization, so the texts reflect the default locale at that moment and do not change if
     * the locale changes later.
     */
    public static String Message_Lack_Of_Gpio_Group;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private because every member is static and the class only serves as a namespace for the
	 * loaded strings.
	 */
	private Messages() {
	}
}
