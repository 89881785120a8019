/*
 * The first test writes and loads the Hi3716MV410 default template, then compares the pin mux
 * register names each demo gets under the spi startup. The second test sorts bare
 * PinDemuxRegisterInfo rows while the static Hi3798CV200-series flag is set. It resets the flag
 * afterwards so the flag does not leak into other tests.
 */
package com.selnelor.hiregbin.model.reg.excel;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.selnelor.hiregbin.Templates;
import com.selnelor.hiregbin.model.reg.PinDemuxRegisterInfo;
import com.selnelor.hiregbin.views.RegbinView;

/** Jobs 4 and 6: the pin mux rows a demo board gets, as PinDemuxComposite builds and sorts them. */
public class PinMuxInfoTest {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Joins the names with single spaces, and trim drops the trailing one.
     */
    private static String names(List<PinDemuxRegisterInfo> rows) {
        StringBuilder names = new StringBuilder();
        for (PinDemuxRegisterInfo row : rows) {
            names.append(row.getPinMuxRegName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void mv410DemoWithoutAChoiceOnSomeRowsGetsTheRowsItChose() throws Exception {
        ExcelData excelData = Templates.load(Templates.defaultLayout(folder.getRoot(), "Hi3716MV410"), "Hi3716MV410");

        // demoB names a function on ioshare_0, ioshare_1 and ioshare_2 in the pin sheet, and on
        // ioshare_9 in fp_pin_mux_drv. demoC has no cell in the ioshare_2 and ioshare_9 rows, so
        // it gets only two rows.
        assertEquals("ioshare_0 ioshare_1 ioshare_2 ioshare_9", names(excelData.getPinDemuxInfo("demoB", "spi").getPinDemuxRegisterList()));
        assertEquals("ioshare_0 ioshare_1", names(excelData.getPinDemuxInfo("demoC", "spi").getPinDemuxRegisterList()));
    }

    @Test
    public void registerTableSortsIoshareNumbersFirst() {
        RegbinView.setHi3798CV200Series(true);
        try {
            ArrayList<PinDemuxRegisterInfo> rows = new ArrayList<PinDemuxRegisterInfo>();
            for (String name : new String[] { "ioshare_12", "sdio_ctrl", "ioshare_3", "ioshare_1" }) {
                PinDemuxRegisterInfo row = new PinDemuxRegisterInfo();
                row.setPinMuxRegName(name);
                rows.add(row);
            }
            Collections.sort(rows);
            // The ioshare suffixes are ordered as numbers: 1, 3, 12. Plain string order would put
            // 12 before 3. The non-ioshare name comes last.
            assertEquals("ioshare_1 ioshare_3 ioshare_12 sdio_ctrl", names(rows));
        } finally {
            // The flag is static, so it is reset even when the assertion fails.
            RegbinView.setHi3798CV200Series(false);
        }
    }
}
