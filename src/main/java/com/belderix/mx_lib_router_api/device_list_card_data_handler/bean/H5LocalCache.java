/*
 * Describes one H5 module's local files: the zip path and the unpack directory, both derived from
 * modelName under the app's h5 folder unless set explicitly, and whether the unpacked
 * dist/index.html exists. Derived paths are computed on first get and then kept, so modelName must
 * be set before any path getter runs.
 */
package com.belderix.mx_lib_router_api.device_list_card_data_handler.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.FilePathConstant;

import java.io.File;

public class H5LocalCache {
    private String downloadUrl;
    private String modelName;
    private String currentVerison;
    private String zipSavePath;
    private String modelDirectoryPath;
    private String mainPage;
    private String pageName;
    /**
     * Set only by setUnzipSucccess, false until then.
     */
    private boolean unzipSucccess;

    public String getCurrentVerison() {
        return currentVerison;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getH5ModuleIndex() {
        // Reads the field without deriving it, so it returns the text null until the path is
        // derived or set.
        return "" + modelDirectoryPath;
    }

    public String getMainPage() {
        return mainPage;
    }

    public String getModelDirectoryPath() {
        if (TextUtils.isEmpty(modelDirectoryPath)) {
            // Example: modelName A1 gives <h5 folder>/A1/A1; an empty value set earlier is also
            // replaced.
            modelDirectoryPath = FilePathConstant.APP_H5_PATH + File.separator + modelName + File.separator + modelName;
        }
        return modelDirectoryPath;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getZipSavePath() {
        if (TextUtils.isEmpty(zipSavePath)) {
            // Same folder as the directory, with the zip named after the module, e.g. A1/A1.zip.
            zipSavePath = FilePathConstant.APP_H5_PATH + File.separator + modelName + File.separator + modelName + ".zip";
        }
        return zipSavePath;
    }

    public boolean hasLocal() {
        // Called for its side effect of filling modelDirectoryPath, which the next line reads
        // directly.
        getModelDirectoryPath();
        String localIndex = modelDirectoryPath + File.separator + "dist" + File.separator + "index.html";
        return FileUtils.isFileExists(localIndex);
    }

    public boolean isUnzipSucccess() {
        return unzipSucccess;
    }

    public void setCurrentVerison(String currentVerison) {
        this.currentVerison = currentVerison;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMainPage(String mainPage) {
        this.mainPage = mainPage;
    }

    public void setModelDirectoryPath(String modelDirectoryPath) {
        this.modelDirectoryPath = modelDirectoryPath;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setUnzipSucccess(boolean unzipSucccess) {
        this.unzipSucccess = unzipSucccess;
    }

    public void setZipSavePath(String zipSavePath) {
        this.zipSavePath = zipSavePath;
    }
}
