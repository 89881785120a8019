/*
 * Builds the initial workbench layout for the Regbin view: the editor area is hidden and a folder
 * placed relative to it holds the Regbin view, which is then made non-closeable.
 * createInitialLayout stores the editor area id first because addViews positions the folder
 * against it.
 */
package com.selnelor.hiregbin.perspectives;

import com.selnelor.hiregbin.views.RegbinView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class HiRegbinPerspective implements IPerspectiveFactory {

    String editorArea = null;

    public void createInitialLayout(IPageLayout layout) {
        editorArea = layout.getEditorArea();

        layout.setEditorAreaVisible(false);
        // Add view
        addViews(layout);

        // Set view property
        updateCloseAble(layout);
    }

    private void addViews(IPageLayout layout) {
        IFolderLayout topFolder = layout.createFolder("topFolder", IPageLayout.TOP, 0.05f, editorArea);
        topFolder.addView(RegbinView.ID);
    }

    private void updateCloseAble(IPageLayout layout)
    {
        layout.getViewLayout(RegbinView.ID).setCloseable(false);
    }
}
