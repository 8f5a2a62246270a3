package io.calvaza.app.data.download;

import rx.Observable;

import java.io.File;

public interface FileDownloader {

    /**
     * BookPresenter.BookUrlMapper.IndexUrlMapper treats the resulting File as a directory that holds index.html.
     */
    Observable<File> download(String url);

}
