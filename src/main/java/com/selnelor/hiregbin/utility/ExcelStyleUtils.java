package com.selnelor.hiregbin.utility;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The style used in Excel.
 *
 */
public class ExcelStyleUtils {

    private static CellStyle lightBuleStyle = null;
    private static CellStyle lightYellowStyle = null;
    private static CellStyle lightOrangeStyle = null;
    private static CellStyle lightGreenStyle = null;

    private ExcelStyleUtils() {
    }

    /**
     * @param wb The work book created for Excel creation.
     * @return The cell light bule style
     */
    public static CellStyle getLightBuleStyle(Workbook wb) {
        // Each call creates a new style in the workbook; the static field only holds the most
        // recent one and is never reused.
        lightBuleStyle = wb.createCellStyle();
        setFontForCell(wb, lightBuleStyle);
        setFillForCell(lightBuleStyle, IndexedColors.LIGHT_BLUE.getIndex());
        return lightBuleStyle;
    }

    /**
     * @param wb The work book created for Excel creation.
     * @return The cell light yellow style
     */
    public static CellStyle getLightYellowStyle(Workbook wb) {
        // A new style is created on every call.
        lightYellowStyle = wb.createCellStyle();
        setFontForCell(wb, lightYellowStyle);
        setFillForCell(lightYellowStyle, IndexedColors.LIGHT_YELLOW.getIndex());
        return lightYellowStyle;
    }

    /**
     * @param wb The work book created for Excel creation.
     * @return The cell light orange style
     */
    public static CellStyle getLightOrangeStyle(Workbook wb) {
        lightOrangeStyle = wb.createCellStyle();
        setFontForCell(wb, lightOrangeStyle);
        setFillForCell(lightOrangeStyle, IndexedColors.LIGHT_ORANGE.getIndex());
        return lightOrangeStyle;
    }

    /**
     * @param wb The work book created for Excel creation.
     * @return The cell light green style
     */
    public static CellStyle getGreenStyle(Workbook wb) {
        lightGreenStyle = wb.createCellStyle();
        setFontForCell(wb, lightGreenStyle);
        setFillForCell(lightGreenStyle, IndexedColors.LIGHT_GREEN.getIndex());
        return lightGreenStyle;
    }

    /**
     * Fill the Excel cell with a solid colour
     *
     * @param cellStyle The cell style used
     * @param color     The indexed colour
     */
    private static void setFillForCell(CellStyle cellStyle, short color) {
        cellStyle.setFillForegroundColor(color);
        cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
    }

    /**
     * Set default font for Excel cell
     *
     * @param wb        The work book created for Excel creation.
     * @param cellStyle The cell style used
     */
    public static void setFontForCell(Workbook wb, CellStyle cellStyle) {
        // A new font is created on every call, so each style has its own 9-point font.
        Font font = wb.createFont();
        //font height
        font.setFontHeightInPoints((short) 9);
        //set font for cell
        cellStyle.setFont(font);
    }
}
