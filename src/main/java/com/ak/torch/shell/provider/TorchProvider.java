/*
 * Content provider whose work is done by a delegate provider obtained from the plugin invoker on
 * first use. Each operation calls ensureDelegate, which creates and initializes the delegate once,
 * and then forwards the call. While no delegate can be obtained, query, getType, insert and
 * openFile return null, and delete and update report zero rows.
 */
package com.ak.torch.shell.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ak.torch.shell.plugin.ShellInvoker;
import com.ak.torch.shell.plugin.ShellManager;

import java.io.FileNotFoundException;

public class TorchProvider extends ContentProvider {

    private ContentProvider delegate;

    public boolean onCreate(){
        // Returns true without touching the plugin, so the lookup waits until the first request.
        return true;
    }

    /**
     * synchronized so concurrent first requests create and initialize only one delegate. Errors
     * are printed and leave delegate null, and the next request tries again.
     */
    private synchronized void ensureDelegate(){
        try {
            ShellInvoker invoker = ShellManager.getInstance().getInvoker(getContext());
            if(delegate == null && invoker != null){
                delegate = (ContentProvider) invoker.invoke(3101001);
                if(delegate != null){
                    // The delegate's onCreate runs once, right after it is created and before any
                    // call is forwarded to it.
                    delegate.onCreate();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
        ensureDelegate();
        return delegate != null? delegate.query(uri, projection, selection, selectionArgs, sortOrder): null;
    }

    public String getType(Uri uri){
        ensureDelegate();
        return delegate != null? delegate.getType(uri): null;
    }

    public Uri insert(Uri uri, ContentValues values){
        ensureDelegate();
        return delegate != null? delegate.insert(uri, values): null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs){
        ensureDelegate();
        return delegate != null? delegate.delete(uri, selection, selectionArgs): 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs){
        ensureDelegate();
        return delegate != null? delegate.update(uri, values, selection, selectionArgs): 0;
    }

    public ParcelFileDescriptor openFile (Uri uri, String mode) throws FileNotFoundException{
        ensureDelegate();
        return delegate != null? delegate.openFile(uri, mode): null;
    }
}
