/*
 * Receives permission results for the media-store demo, where the object passed in is the Boolean
 * grant flag. Mode 0 loads images saved under Pictures/DemoApp into the fragment's items, and any
 * other mode deletes the entry at the fragment's selectedIndex. Both modes show a long
 * permission-denied toast when the flag is false and then make no other change.
 */
package demo;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.fenmedex.oure.R;

import app.util.ContentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MediaResultCallback implements ActivityResultCallback {
    public final int mode;
    public final MediaStoreDemoFragment fragment;

    public MediaResultCallback(MediaStoreDemoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch (this.mode){
            case 0:{
                MediaStoreDemoFragment mediaStoreDemoFragment1=fragment;
                boolean isaccepted=(Boolean) object;
                int defaultFlag=MediaStoreDemoFragment.defaultFlag;
                if (!isaccepted){
                    Toast.makeText(mediaStoreDemoFragment1.requireContext(),R.string.app_exception_permission_denied,Toast.LENGTH_LONG).show();
                } else {
                    final List<Map<String,Object>> two;
                    //query from ContentProvider
                    final ArrayList<Map<String, Object>> four=mediaStoreDemoFragment1.items;
                    final android.net.Uri second_url=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    //query by path
                    final String selection;
                    final String[] selectionArgs;

                    // From API 29, MediaStore rows are matched by relative path
                    // "Pictures/DemoApp/%"; older devices match the absolute file path in _data.
                    // The trailing % also matches files in subfolders.
                    if (Build.VERSION.SDK_INT >= 29){
                        selection= "relative_path like ? ";
                        selectionArgs= new String[]{Environment.DIRECTORY_PICTURES + "/DemoApp/%"};
                    } else{
                        selection="_data like ? ";
                        final File dir=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"DemoApp");
                        selectionArgs= new String[]{dir.getAbsolutePath() + "/%"};
                    }
                    final Cursor cur=mediaStoreDemoFragment1.requireContext().getApplicationContext().getContentResolver().query(second_url,
                            null,
                            selection,
                            selectionArgs,
                            null);
                    // The cursor is closed by try-with-resources even if a column lookup throws.
                    try (cur) {
                        two=new ArrayList<>();
                        while (cur.moveToNext()) {
                            final int id = cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                            // Builds each item's content URI by appending the row ID; for example,
                            // ID 42 gives the images collection URI ending in /42.
                            final Uri uri = ContentUris.withAppendedId(second_url, id);
                            final String nameValue=cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                            // Uses the same helper as insertScreenshot, so queried and inserted
                            // rows share one map shape.
                            two.add(ContentUtils.buildNameUriMap(nameValue,uri));
                        }
                    }
                    // Results are appended to whatever items already holds, then the adapter
                    // redraws.
                    four.addAll(two);
                    mediaStoreDemoFragment1.adapter.notifyDataSetChanged();
                }
                break;
            }
            default:{
                MediaStoreDemoFragment mediaStoreDemoFragment2=fragment;
                boolean isaccepted=(Boolean) object;
                int defaultFlag=MediaStoreDemoFragment.defaultFlag;
                if (!isaccepted)
                    Toast.makeText(mediaStoreDemoFragment2.requireContext(),R.string.app_exception_permission_denied,Toast.LENGTH_LONG).show();
                else {
                    // A selectedIndex of -1, the fragment's initial value, or any index past the
                    // list end skips the delete without a message.
                    if (!(mediaStoreDemoFragment2.selectedIndex < 0 || mediaStoreDemoFragment2.selectedIndex >= mediaStoreDemoFragment2.items.size())) {
                        Map<String, Object> map = mediaStoreDemoFragment2.items.get(mediaStoreDemoFragment2.selectedIndex);
                        // The entry must hold a "uri" value, or requireNonNull throws.
                        Uri uri = (Uri) Objects.requireNonNull(map.get("uri"));
                        int delCount = mediaStoreDemoFragment2.requireContext().getApplicationContext().getContentResolver().delete(uri, null, null);
                        boolean isRemoved = delCount > 0;
                        // The list entry is removed only when the resolver reports at least one
                        // deleted row, so a failed delete leaves the list unchanged.
                        if (isRemoved) {
                            mediaStoreDemoFragment2.items.remove(mediaStoreDemoFragment2.selectedIndex);
                            mediaStoreDemoFragment2.adapter.notifyDataSetChanged();
                            Toast.makeText(mediaStoreDemoFragment2.requireContext(), "\u5220\u9664\u6210\u529f:" + uri, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            }
        }
    }
}
