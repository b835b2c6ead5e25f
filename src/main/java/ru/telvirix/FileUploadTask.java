package ru.telvirix;

import android.content.Context;

import com.bradetro.plugin.BradeTro;

import java.io.File;

import org.apache.cordova.CallbackContext;

/** Kind 0: uploads a file to the file service, then sends it in the dialog and answers. */
public final class FileUploadTask implements Runnable {
    public final BradeTro plugin;
    public final String path;
    public final CallbackContext callbackContext;
    public final int kind;

    public FileUploadTask(BradeTro plugin, String path, CallbackContext callbackContext, int kind) {
        this.plugin = plugin;
        this.path = path;
        this.callbackContext = callbackContext;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            Context context = plugin.session.context;
            File file = new File(BradeTro.getFilePath(context, path));
            String url = FileUploader.postFile(file, ServiceUtils.getQueueName(context, QueueType.FILE));
            new TaskRunner2(10, new ResultValue(plugin, null, null, callbackContext), url).run();
        } catch (Exception e) {
            BradeTro.sendError(String.valueOf(e.getMessage()), callbackContext);
        }
    }
}
