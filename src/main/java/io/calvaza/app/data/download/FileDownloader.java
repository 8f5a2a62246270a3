package io.calvaza.app.data.download;

import c.c_2;

import java.io.File;

public interface FileDownloader {

    /**
     * BookPresenter$3$1 treats the resulting File as a directory that holds index.html.
     */
    c_2<File> download(String url);

}
