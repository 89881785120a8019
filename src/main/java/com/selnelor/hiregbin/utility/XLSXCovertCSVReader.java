/*
 * Streams one sheet through Apache POI's SAX event API, so the sheet is never built as a full
 * workbook model. readerExcel opens the package read-only and walks the sheet streams until one
 * has the exact name asked for. It parses that sheet with XSSFSheetXMLHandler, which uses the
 * shared strings, the styles and a DataFormatter to turn each cell into shown text. For each row
 * and cell the handler calls RowCollector, which fills the list that readerExcel returns.
 */
package com.selnelor.hiregbin.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.util.XMLHelper;
import org.apache.poi.xssf.eventusermodel.ReadOnlySharedStringsTable;
import org.apache.poi.xssf.eventusermodel.XSSFReader;
import org.apache.poi.xssf.eventusermodel.XSSFSheetXMLHandler;
import org.apache.poi.xssf.eventusermodel.XSSFSheetXMLHandler.SheetContentsHandler;
import org.apache.poi.xssf.model.StylesTable;
import org.apache.poi.xssf.usermodel.XSSFComment;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Streams one sheet of an .xlsx/.xlsm workbook into rows of text, the way the cells are shown.
 */
public class XLSXCovertCSVReader {

    /**
     * Returns one array of columnCount cells per sheet row; the list index is the row number.
     * Missing rows are null, and so are blank cells and cells right of columnCount. A missing
     * sheet gives an empty list.
     */
    public static List<String[]> readerExcel(String filePath, String sheetName, int columnCount)
            throws IOException, OpenXML4JException, ParserConfigurationException, SAXException {
        final List<String[]> rows = new ArrayList<String[]>();
        // try-with-resources closes the package on success and on any thrown parse error.
        try (OPCPackage pkg = OPCPackage.open(filePath, PackageAccess.READ)) {
            XSSFReader reader = new XSSFReader(pkg);
            ReadOnlySharedStringsTable strings = new ReadOnlySharedStringsTable(pkg);
            StylesTable styles = reader.getStylesTable();
            // The cast gives access to getSheetName, which names the stream that next() just
            // returned.
            XSSFReader.SheetIterator sheets = (XSSFReader.SheetIterator) reader.getSheetsData();
            while (sheets.hasNext()) {
                try (InputStream sheet = sheets.next()) {
                    // The name must match exactly, case included. Each skipped sheet's stream is
                    // still closed by the enclosing try.
                    if (!sheetName.equals(sheets.getSheetName())) {
                        continue;
                    }
                    XMLReader parser = XMLHelper.newXMLReader();
                    // A null comments table means no cell comments are read. The final false asks
                    // the handler for cached formula results rather than formula text.
                    parser.setContentHandler(new XSSFSheetXMLHandler(styles, null, strings,
                            new RowCollector(rows, columnCount), new DataFormatter(), false));
                    parser.parse(new InputSource(sheet));
                    // Only the first sheet with a matching name is parsed.
                    break;
                }
            }
        }
        return rows;
    }

    /**
     * Turns the handler's row and cell callbacks into String arrays. current holds the row being
     * built between startRow and endRow.
     */
    private static class RowCollector implements SheetContentsHandler {
        private final List<String[]> rows;
        private final int columnCount;
        private String[] current;

        RowCollector(List<String[]> rows, int columnCount) {
            this.rows = rows;
            this.columnCount = columnCount;
        }

        @Override
        public void startRow(int rowNum) {
            // Row numbers are 0-based, and sparse rows are padded with nulls. For example, with
            // rows 0 and 3 present: after row 0 the size is 1, so startRow(3) adds nulls at 1 and
            // 2, and row 3 lands at index 3.
            while (rows.size() < rowNum) {
                rows.add(null);
            }
            // Each row gets a new array, so cells that never arrive stay null.
            current = new String[columnCount];
        }

        @Override
        public void endRow(int rowNum) {
            // The row is appended, which puts it at index rowNum only because startRow padded the
            // list to exactly that size.
            rows.add(current);
        }

        @Override
        public void cell(String cellReference, String formattedValue, XSSFComment comment) {
            // CellReference parses the reference's letters into a 0-based column. For example,
            // "C5" gives column 2.
            int column = new CellReference(cellReference).getCol();
            // Cells at or past columnCount are dropped, so a columnCount of 0 yields empty arrays.
            if (column < columnCount) {
                current[column] = formattedValue;
            }
        }
    }
}
