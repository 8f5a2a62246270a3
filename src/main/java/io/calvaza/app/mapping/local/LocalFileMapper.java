/*
 * Every intent starts as text/plain with subject and text extras. Only when a file is attached
 * does it switch to the file's MIME type, add a content URI from FileProvider and grant read
 * access to it.
 */
package io.calvaza.app.mapping.local;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import io.calvaza.android.common.Converter;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.mapping.share.FileTypeMapper;
import io.calvaza.app.model.file.LocalFile;

/**
 * The SEND intent for a local file: its name as subject, its path as text and, when there is a
 * file, the file as stream (through the app's FileProvider) with the file's mime type.
 */
public final class LocalFileMapper implements Converter<LocalFile, Intent> {

    private final FileTypeMapper fileTypeMapper;

    public LocalFileMapper(FileTypeMapper fileTypeMapper) {
        this.fileTypeMapper = fileTypeMapper;
    }

    @Override
    public Intent convert(LocalFile localFile) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, localFile.name);
        intent.putExtra(Intent.EXTRA_TEXT, localFile.path);
        if (localFile.file != null) {
            Context context = AppContext.getContext();
            intent.setType(fileTypeMapper.convert(localFile.file));
            // The authority is the package name plus ".files" and must match the FileProvider
            // declared for the app. FileProvider rejects files outside its configured paths.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".files", localFile.file));
            // Without this grant, the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }
}
