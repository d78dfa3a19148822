/*
 * Handles the share buttons of DemoShareFragment. Action 0 sends a fixed text through the system
 * chooser. Any other action captures the current activity as a bitmap and stamps the current date
 * on it in green. It then writes the image as JPEG to a fixed cache file and shares it through a
 * Uri with read permission granted to the receiver. Writing failures are only logged, and the
 * share intent is sent either way.
 */
package demo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenmedex.oure.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {

    /**
     * 0 shares text. Every other value shares a screenshot.
     */
    public final int action;
    public final DemoShareFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Fragment fragment2 = this.fragment;
                int position_default2 = DemoShareFragment.POSITION_DEFAULT;
                Objects.requireNonNull(fragment2);
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setType("text/plain");
                intent2.putExtra(Intent.EXTRA_TEXT, "这是要分享的文本");
                // Unlike DemoClickListener code 0, the chooser here gets a title from resources.
                fragment2.startActivity(Intent.createChooser(intent2, fragment2.getString(R.string.common_title_share_to)));
                break;
            }
            default: {
                DemoShareFragment fragment = this.fragment;
                int position_default = DemoShareFragment.POSITION_DEFAULT;
                Objects.requireNonNull(fragment);
                // The same file name is used every time, so each share replaces the previous
                // screenshot.
                File file = new File(fragment.requireContext().getCacheDir(), "screenshot.jpg");

                // The watermark is Date.toString() at text size 40, drawn at position (0, 0).
                Bitmap bitmap = com.blankj.utilcode.util.ImageUtils.addTextWatermark(com.blankj.utilcode.util.ScreenUtils.screenShot(fragment.requireActivity()),
                        (new Date()).toString(), 40, android.graphics.Color.GREEN, 0, 0);

                Bitmap.CompressFormat formatjpg = Bitmap.CompressFormat.JPEG;

                // A null bitmap, or one with zero width or height, is logged and not written.
                if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                    if (bitmap.isRecycled()) {
                        Log.e("ImageUtils", "bitmap is recycled.");
                    } else {
                        boolean success = false;
                        // An existing file is deleted first, then the parent directory is ensured.
                        // success becomes true only when createNewFile reports it made a new file.
                        if ((!file.exists() || file.delete())
                                && com.blankj.utilcode.util.FileUtils.createOrExistsDir(file.getParentFile())) {
                            try {
                                success = file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (!success) {
                            Log.e("ImageUtils", "create or delete file <" + file + "> failed.");
                        } else {
                            OutputStream os = null;
                            try {
                                os = new BufferedOutputStream(new FileOutputStream(file));
                                // Quality 100 is the maximum JPEG quality.
                                bitmap.compress(formatjpg, 100, os);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Closing the buffered stream flushes the buffered bytes to the
                                // file. The stream is closed in finally so this happens even if
                                // compress throws.
                                if (os != null) {
                                    try {
                                        os.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }

                    }
                } else {
                    Log.e("ImageUtils", "bitmap is empty.");
                }


                // These steps run whether or not the file was written, so what is shared is
                // whatever is in the cache file at that moment.
                Uri uri = com.blankj.utilcode.util.UriUtils.file2Uri(file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setDataAndType(uri, "image/jpg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the receiving app read the Uri without holding its own permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.common_title_share_to)));
                break;
            }
        }
    }

    public ShareClickListener(DemoShareFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


}
