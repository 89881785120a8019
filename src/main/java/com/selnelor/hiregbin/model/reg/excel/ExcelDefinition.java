/*
 * Fixed layout constants for the register workbook: cell positions and row and column indexes on
 * the main sheet, section name strings, header texts and column indexes for register tables, and
 * column indexes for pin-mux tables. Each nested class groups the values of one table kind.
 * Changing an index shifts every cell read or written through it.
 */
package com.selnelor.hiregbin.model.reg.excel;

import org.eclipse.swt.graphics.Point;

public class ExcelDefinition {
	/**
	 * 寄存器表中start_bit从0开始
	 */
	public static final int START_BIT_0 = 0;
	/**
	 * Together with the 0-based start bit above, bit positions run from 0 to 31, covering a 32-bit
	 * register.
	 */
	public static final int BIT_31 = 31;

	/**
	 * Most fields in this class lack final, so any caller can reassign them and change the layout
	 * that all other code sees.
	 */
	public static class MainSheetDefinition {
		static int CHIP_ROW = 1;
		/**
		 * Each Point takes CHIP_ROW as its second coordinate, so the chip label, chip value,
		 * version label and version value all share row 1. CHIP_ROW is copied when the class
		 * initialises, so reassigning it later does not move these points.
		 */
		public static Point CHIP_LABLE_LOCATION = new Point(0, CHIP_ROW);
		public static String CHIP = "chip";
		public static String VALUE = "value";
		public static String VERSION = "version";
		public static String IDENTIFICATION = "Identification";
		public static Point VERSION_LOCATION = new Point(5, CHIP_ROW);
		public static int IDENTIFICATION_LABEL_COL = 0;
		public static int IDENTIFICATION_VALUE_LABEL_COL = 5;
		public static Point chipValueLocation = new Point(3, CHIP_ROW);
		public static Point versionValueLocation = new Point(6, CHIP_ROW);
		public static int identificationRowStart = 2;
		public static int identificationAddressCol = 3;
		public static int identificationValueCol = 6;

		/**
		 * Several row indexes share values: ROW_INDEX_INIT and ROW_INDEX_VERSION are both 0, and
		 * DECLARE_ROW and ROW_INDEX_FDDR are both 2. The number alone therefore does not say which
		 * meaning applies.
		 */
		public static final int ROW_INDEX_INIT = 0;
		public static final int VALUE_INDEX = 1;
		
		/**
		 * In both layouts the value row directly follows the info row: rows 6 then 7 normally, and
		 * rows 2 then 3 for the 98CV200 variant.
		 */
		public static final int REGISTER_INFO_ROW = 6;
		public static final int REGISTER_INFO_ROW_98CV200 = 2;
		public static final int REGISTER_VALUE_ROW = 7;
		public static final int REGISTER_VALUE_ROW_98CV200 = 3;
		public static final int DECLARE_ROW = 2;
		public static final int ROW_INDEX_VERSION = 0;
		public static final int ROW_INDEX_FDDR = 2;
		public static final int ROW_INDEX_FDDR_CAPACITY = 3;
		public static final int ROW_INDEX_DDR_SPREAD_SPECTRUM = 4;
		public static final int ROW_INDEX_STARTUP = 6;
		public static final int ROW_INDEX_MACNUM = 8;
		public static final int ROW_INDEX_MAC_START = 10;
		public static final int ROW_INDEX_MAC1 = 11;
		public static final int ROW_INDEX_DEMO_NUM = 12;
		public static final int ROW_INDEX_DDRPHY = 14;

		public static final int CELL_FRIST_KEY_NUM = 0;
		public static final int CELL_REGISTER_ITEM_NUM = 1;
		/**
		 * Derived from the item-count column, so it is 2 and moves if that column moves.
		 * CELL_MODEL_REG_START and CELL_DEMO_NET_START (8 + 1 = 9) are derived the same way.
		 */
		public static final int CELL_REGISTER_START_NUM = CELL_REGISTER_ITEM_NUM + 1;
		public static final int CELL_FRIST = 0;
		public static final int CELL_SECOND = 1;
		public static final int CELL_THIRD = 2;
		public static final int CELL_STARTUP_START_NUM = 2;
		public static final int CELL_PHY_MAC_NAME = 0;
		public static final int CELL_PHY_MAC_ITEM_NUM = 1;
		public static final int CELL_PHY_MAC_ADDRESS = 2;
		public static final int CELL_PHY_RESET_PIN = 3;
		public static final int CELL_PHY_MODEL_START = 4;
		public static final int CELL_MODEL_REG_MAC_NAME = 0;
		public static final int CELL_MODEL_REG_ITEM_NUM = 1;
		public static final int CELL_MODEL_REG_START = CELL_MODEL_REG_ITEM_NUM + 1;
		public static final int CELL_DEMO_NAME = 0;
		public static final int CELL_DEMO_ITEM_NUM = 1;
		public static final int CELL_DEMO_DDR_BUS_WIDTH = 2;
		public static final int CELL_DEMO_PCB_LAYERS = 3;
		public static final int CELL_DEMO_FDDR = 4;
		public static final int CELL_DEMO_FDDR_CAPACITY = 5;
		public static final int CELL_DEMO_FSS = 6;
		public static final int CELL_DEMO_CA = 7;
		public static final int CELL_DEMO_SYARTUP = 8;
		public static final int CELL_DEMO_NET_START = CELL_DEMO_SYARTUP + 1;
		public static final int CELL_GPIO_NAME = 0;
		public static final int CELL_GPIO_ITEM_NUM = 1;
		public static final int CELL_GPIO_PARAM_START = 2;
	}

	public static class WorkBootDefinition {
		/**
		 * Literal name strings, with case as written. "sysctrl_noCA" and "sysctrl_CA" end with
		 * WORKBOOT_NOCA and WORKBOOT_CA, which differ only by the "no" prefix.
		 */
		public static final String WORKBOOT_MAIN = "main";
		public static final String WORKBOOT_SYS_CLK = "sys_clk";
		public static final String WORKBOOT_SYSCTRL = "sysctrl";
		public static final String WORKBOOT_SYSCTRL_NOCA = "sysctrl_noCA";
		public static final String WORKBOOT_SYSCTRL_CA = "sysctrl_CA";
		public static final String WORKBOOT_MDDRC = "mddrc";
		public static final String WORKBOOT_MDDRC_POWERON = "mddrc_poweron";
		public static final String WORKBOOT_DDRPHY = "ddrphy";
		public static final String WORKBOOT_DDRPHY_TIMING = "ddrphytmg";
		public static final String WORKBOOT_DDR4_WAKEUP = "ddr4_wakeup";
		public static final String WORKBOOT_DDR_POWERON = "ddr_poweron";
		public static final String WORKBOOT_DDR_WAKEUP = "ddr_wakeup";
		public static final String WORKBOOT_QOS_CTRL = "qos_ctrl";
		public static final String WORKBOOT_CRG_CTRL = "crg_ctrl";
		public static final String WORKBOOT_CLK_SSMOD = "clk_ssmod";
		public static final String WORKBOOT_PERI_CFG = "peri_cfg";
		public static final String WORKBOOT_PIN_MUX_DRV = "pin_mux_drv";
		public static final String WORKBOOT_PIN_MUX_DRV_AON = "pin_mux_drv_aon";
		public static final String WORKBOOT_FP_PIN_MUX_DRV = "fp_pin_mux_drv";
		public static final String WORKBOOT_ETH_PHY_CFG = "eth_phy_cfg";
		public static final String WORKBOOT_OTHER = "others";
		
		public static final String WORKBOOT_AON = "aon";
		
		public static final String WORKBOOT_NOCA = "noCA";
		public static final String WORKBOOT_CA ="CA";
	}
	
	public static class ExcelCommonDefinition {
		public static final int HRADER_ROW = 0;
		/**
		 * Private so that callers only get copies: getHeader and get98cv200Header return clones,
		 * and editing a returned array leaves these untouched.
		 */
		private static final String[] HEADER = { "Module Name", "Base Address",
				"ITEM1/2", "Priority", "Execution Required for Standby Wakeup",
				"Execution Required for Normal Boot" };
		
		private static final String[] HI98CV200_HEADER = { "Module Name", "Base Address",
			"Normal Boot", "Standby Wakeup", "Normal Chip" , "CA Chip", "Module Type" };

		public static final String WRITE = "write";
		public static final String READ = "read";

		/**
		 * These indexes follow the six-column HEADER, from 0 "Module Name" through 5 "Execution
		 * Required for Normal Boot". They do not fit HI98CV200_HEADER, where index 2 is "Normal
		 * Boot".
		 */
		public static final int moduleName = 0;
		public static final int baseAddress = 1;
		public static final int item = 2;
		public static final int priority = 3;
		public static final int exeForStandyWakeup = 4;
		public static final int exeForNormalBoot = 5;

		public static String[] getHeader(){
			return HEADER.clone();
		}
		public static String[] get98cv200Header(){
			return HI98CV200_HEADER.clone();
		}

		/**
		 * Columns of a register row. CELL_FUNCTION and CELL_VALUE are both 2, so the same cell is
		 * read under either name.
		 */
		public static final int CELL_REGISTER = 0;
		public static final int CELL_OFFSET_ADDRESS = 1;
		public static final int CELL_VALUE = 2;
		public static final int CELL_DELAY = 3;
		public static final int CELL_READ_OR_WRITE = 4;
		public static final int CELL_BIT = 5;
		public static final int CELL_STARTBIT = 6;
		public static final int CELL_FUNCTION = 2;

		
	}
	
	public static class ExcelXLsVsersionV135 {
		public static final String DCH = "dch";
		public static final String SCH = "sch";
		public static final String DDRPHY_CHANNEL = "Channel";
		public static final String PERI_QOS_CFG3 = "PERI_QOS_CFG3";
	}

	/**
	 * Two drive groups of three columns each (driver, slew rate, value) start at 3 for two layers
	 * and at 6 for four layers. CELL_DEMOA_INDEX_HI3796CV300 (10) equals CELL_READ_OR_WRITE. The
	 * PuPd_V120 indexes 5 and 7 equal CELL_2Layers_Value and CELL_4Layers_SlewRate.
	 */
	public static class ExeclPinMuxDrvDefinition {
		public static final int CELL_REGISTER = 0;
		public static final int CELL_OFFSET_ADDRESS = 1;
		public static final int CELL_FUNCTION = 2;
		public static final int CELL_2Layers_Driver = 3;
		public static final int CELL_2Layers_SlewRate = 4;
		public static final int CELL_2Layers_Value = 5;
		public static final int CELL_4Layers_Driver = 6;
		public static final int CELL_4Layers_SlewRate = 7;
		public static final int CELL_4Layers_Value = 8;
		public static final int CELL_DELAY = 9;
		public static final int CELL_READ_OR_WRITE = 10;
		public static final int CELL_BIT = 11;
		public static final int CELL_STARTBIT = 12;
		public static final int CELL_PIN_NUM = 13;
		public static final int CELL_DEMOA_INDEX = 14;
		public static final int CELL_DEMOA_INDEX_HI3796CV300 = 10;
		public static final int CELL_2Layers_PuPd_V120 = 5;
		public static final int CELL_4Layers_PuPd_V120 = 7;
		public static final int CELL_2Layers_ADD_PuPd = 1;
		public static final int CELL_4Layers_ADD_PuPd = 2;
	}

	/**
	 * Uses the same column order as the pin-mux table but with one drive group, so every column
	 * from delay onward sits 3 lower: delay goes from 9 to 6, and the first demo column goes from
	 * 14 to 11. CELL_Layers_PuPd_V120 shares index 5 with CELL_VALUE.
	 */
	public static class ExeclFpPinMuxDrvDefinition {
		public static final int CELL_REGISTER = 0;
		public static final int CELL_OFFSET_ADDRESS = 1;
		public static final int CELL_FUNCTION = 2;
		public static final int CELL_Driver = 3;
		public static final int CELL_SlewRate = 4;
		public static final int CELL_VALUE = 5;
		public static final int CELL_DELAY = 6;
		public static final int CELL_READ_OR_WRITE = 7;
		public static final int CELL_BIT = 8;
		public static final int CELL_STARTBIT = 9;
		public static final int CELL_PIN_NUM = 10;
		public static final int CELL_DEMOA = 11;
		public static final int CELL_DEMOB = 12;
		public static final int CELL_Layers_PuPd_V120 = 5;
		public static final int CELL_Layers_ADD_PuPd = 1;
	}
}
