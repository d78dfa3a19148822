/*
 * Lists JPEG images kept under Pictures/DemoApp through MediaStore and can save a watermarked
 * screenshot there. Three PermissionRequester fields are created with the fragment: the storage
 * one loads the list through MediaResultCallback mode 0, and the delete one removes the selected
 * entry through mode 1. onViewCreated wires the insert button and item clicks, builds the adapter
 * over items and then requests the read-storage permission, so the list fills once the permission
 * is granted.
 */
package demo;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenmedex.oure.R;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import app.callback.ItemClickDispatcher;
import app.device.ui.BaseFragment;
import app.infrared.remote.ListenerDispatcher;
import app.json.PermissionRequester;
import app.ui.handlers.ClickDispatcher;
import app.util.ContentUtils;
import app.util.ViewUtils;
import views.ViewFinder;

public class MediaStoreDemoFragment extends BaseFragment{

    public SimpleAdapter adapter;
    public final ArrayList<Map<String,Object>> items=new ArrayList<>();

    public app.binding.ChartBinding binding;

    /**
     * -1 means no entry is selected; MediaResultCallback mode 1 checks the range before deleting.
     */
    public int selectedIndex = -1;

    public final PermissionRequester storagePermissionRequester=new PermissionRequester(this,new MediaResultCallback(this,0));

    public final PermissionRequester queryLauncher= new PermissionRequester(this,
            new ListenerDispatcher(
                    this,19
            )
    );

    public final PermissionRequester deleteLauncher=new PermissionRequester(this,new MediaResultCallback(this,1));

    public static final int defaultFlag=0;


    public MediaStoreDemoFragment() {
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View viewroot=inflater.inflate(R.layout.fragment_demo_media_store,container,false);
        // i tracks the ID being looked up, so the exception below names the view that was missing.
        int i=R.id.button_insert;
        final Button button_insert=(Button) ViewFinder.findChildViewById(viewroot,i);
        if (button_insert !=null){
            i=R.id.list_view;
            final ListView list_view=(ListView) ViewFinder.findChildViewById(viewroot,i);
            if (list_view !=null){
                binding=new app.binding.ChartBinding((LinearLayout) viewroot,button_insert,list_view,10);
                return binding.getRoot();
            }
        }

        final String s= viewroot.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        //button
        ((Button) binding.firstView).setOnClickListener(new ClickDispatcher(this, 28));

        //list view
        ((ListView) binding.secondView).setOnItemClickListener(new ItemClickDispatcher(this, 3));
        // Shows each map's "name" in text1 and its "uri" in text2.
        adapter=new SimpleAdapter(requireContext(),
                items,
                android.R.layout.simple_list_item_2,
                new String[]{"name","uri"},
                new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) binding.secondView).setAdapter(adapter);

        storagePermissionRequester.requestPermissionIfNeeded(0, 28, "android.permission.READ_EXTERNAL_STORAGE", null);
    }

    public final Map<String,Object> insertScreenshot() throws Exception{

        // The display name is "screenshot_" plus the current epoch milliseconds plus ".jpg", so
        // names differ between calls unless two fall in the same millisecond.
        String str=ViewUtils.newBuilderWith("screenshot_").append(System.currentTimeMillis()).append(".jpg").toString();

        final ContentValues values=new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        values.put(MediaStore.Images.Media.DISPLAY_NAME, str);


        // API 29 and up take a relative path and let MediaStore place the file in that folder;
        // older versions need the folder created and an absolute file path put in DATA.
        if (Build.VERSION.SDK_INT >= 29){
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/DemoApp");
        } else {
            final File dir=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"DemoApp");
            com.blankj.utilcode.util.FileUtils.createOrExistsDir(dir);

            values.put(MediaStore.Images.Media.DATA, new File(dir,str).getAbsolutePath());
        }

        // insert may return null, in which case requireNonNull below throws before any stream is
        // opened.
        final android.net.Uri uri=requireContext().getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);

        try(OutputStream osos=requireContext().getApplicationContext().getContentResolver().openOutputStream(Objects.requireNonNull((uri)))){

            // Captures the activity's screen, draws the current Date text at size 40 in green at
            // the top-left corner, and writes the image as JPEG at quality 100.
            final Bitmap bitmap= com.blankj.utilcode.util.ImageUtils.addTextWatermark(com.blankj.utilcode.util.ScreenUtils.screenShot(requireActivity()), new Date().toString(), 40, android.graphics.Color.GREEN, 0, 0);

            bitmap.compress(Bitmap.CompressFormat.JPEG,100,osos);

            // The returned map has the same shape as the queried rows, so a caller can add it to
            // items; the stream is closed when the try block exits.
            return ContentUtils.buildNameUriMap(str,uri);
        }
    }
}
