/*
 * Adds or removes the "newPush" tag through the Umeng push agent on a background thread. A type of
 * 0 deletes the tag and 1 adds it. The tag manager's result text is then handed on the main thread
 * to onTagResult, which subclasses can override.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.message.PushAgent;
import com.brabevel.common.log.Logger;

public class PushTagTask extends AsyncTask<Void, Void, String> {
    /**
     * With any other type the result stays null and its toString throws. That exception, and any
     * from the tag manager, is caught, so the method returns null.
     */
    protected String runTagUpdate(Void... params) {
        try {
            com.umeng.message.tag.TagManager.Result mTagManagerResultBean = null;
            switch (taskType) {
                case 0:
                    Logger.log("");
                    mTagManagerResultBean = pushAgent.getTagManager()
                            .delete("newPush");
                    break;
                case 1:
                    Logger.log("");
                    mTagManagerResultBean = pushAgent.getTagManager()
                            .add("newPush");

                    break;
            }
            Logger.log("" + mTagManagerResultBean.toString());
            return mTagManagerResultBean.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    /**
     * Empty hook that runs on the main thread; it receives null when the update failed.
     */
    protected void onTagResult(String result) {

    }

    @Override
    protected String doInBackground(Void... params) {
        return runTagUpdate(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onTagResult(result);
    }

    private PushAgent pushAgent = null;
    private int taskType;

    /**
     * Takes the push agent from the given context once, at construction; doInBackground uses it
     * later.
     */
    public PushTagTask(int type, Context context) {
        taskType = type;
        pushAgent = PushAgent.getInstance(context);
    }
}
