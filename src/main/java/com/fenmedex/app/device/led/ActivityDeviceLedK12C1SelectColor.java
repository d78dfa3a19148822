/*
 * Lets the user set colours on four circle swatches, using either a ring colour picker or a colour
 * picker laid over a loaded bitmap. onCreate inflates the layout, checks each required view, packs
 * the views into a binding and wires click, long-click, radio and colour-change listeners to this
 * activity. Colours from either picker reach onColorSelected and are applied to the circle chosen
 * by selectedIndex. Bitmaps come back through onActivityResult, from an intent URI, from photoFile
 * or from an extras bitmap, and are handed to the picture picker. showColorEditPopup measures a
 * two-action popup and places it over one of four equal slots of the bottom layout.
 */
package com.fenmedex.app.device.led;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import app.binding.ChartBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.PictureColorPicker;
import com.fenmedex.app.widget.RingColorPicker;
import com.fenmedex.oure.R;

import app.scene.ui.DeviceActionClickListener;
import app.binding.LedK12C1SelectColorBinding;
import app.device.callback.CallbackDispatcher;
import app.house.handlers.DialogActionListener;
import app.led.listeners.CameraCaptureClickListener;
import app.led.listeners.ColorPickerHolder;
import app.led.listeners.ColorPopupLongClickListener;
import app.led.listeners.ColorSelectClickListener;
import app.led.listeners.ColorTabLongClickListener;
import listeners.RadioCheckListener;
import toolbar.ToolbarHelper;
import app.util.ViewUtils;
import views.ViewFinder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.songning.library.CircleView;

public class ActivityDeviceLedK12C1SelectColor extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public LedK12C1SelectColorBinding binding;
    /**
     * Index of the circle that picked colours go to: values 0 to 3 map to circleView1 to
     * circleView4. It starts at 0, the same as DEFAULT_INDEX. Any other value makes
     * applyColorToSelected do nothing.
     */
    public int selectedIndex = 0;

    /**
     * Target file for request code 2; onActivityResult reads the image back from this path, not
     * from the returned intent.
     */
    public File photoFile;

    /**
     * Measures a view that has no parent yet, so its measured size is known before it is shown.
     * showColorEditPopup needs this because the popup's width must be known before it can be
     * placed.
     */
    public static void measure(View view) {

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A freshly inflated view with no parent can have no layout params, so wrap_content is
        // assumed for both sides.
        if (null == params) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A fixed size is measured EXACTLY at that size. wrap_content becomes UNSPECIFIED, so the
        // view takes its own preferred width and height.
        int childWidthSpec = params.width != ViewGroup.LayoutParams.WRAP_CONTENT
                ? View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int childHeightSpec = params.height != ViewGroup.LayoutParams.WRAP_CONTENT
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Builds, but does not throw, the exception for a required view that was not found. The
     * exception names the view by its resource name, and every caller throws the result itself.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Gives "IMG_" plus the current local time as yyyyMMdd_HHmmss plus ".jpg". The name changes
     * only once per second, so two calls within the same second return the same name.
     */
    public final String createImageName() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        return ViewUtils.newBuilderWith("IMG_")
                .append(dateFormat.format(date))
                .append(".jpg")
                .toString();
    }

    /** The colour pickers' callback (PictureColorPicker, RingColorPicker): the picked colour goes to the selected circle. */
    public final void onColorSelected(int color) {
        applyColorToSelected(color);
    }

    /**
     * No circle is recoloured when selectedIndex is outside 0 to 3, because the switch has no
     * default branch.
     */
    public final void applyColorToSelected(int color) {
        switch (selectedIndex) {
            case 0: {
                binding.circleView1.setCircleColor(color);
            }
            break;
            case 1: {
                binding.circleView2.setCircleColor(color);
            }
            break;
            case 2: {
                binding.circleView3.setCircleColor(color);
            }
            break;
            case 3: {
                binding.circleView4.setCircleColor(color);
            }
            break;
        }
    }

    /**
     * position is a 1-based slot from 1 to 4 across binding.layout. The popup holds two text
     * actions, and each action's listener receives this activity, the slot position and the popup
     * window.
     */
    public final void showColorEditPopup(int position) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popView = inflater.inflate(R.layout.view_pop_led_k12c1_edit_color, null, false);
        TextView textDisable = (TextView) ViewFinder.findChildViewById(popView, R.id.textDisable);
        if (textDisable == null) {
            throw missingView(popView, R.id.textDisable);
        }
        TextView textEnable = (TextView) ViewFinder.findChildViewById(popView, R.id.textEnable);
        if (textEnable == null) {
            throw missingView(popView, R.id.textEnable);
        }
        final ChartBinding bind = new ChartBinding((LinearLayout) popView, textDisable, textEnable, 18);
        // Passing true makes the popup focusable, so it takes input while it is shown.
        PopupWindow window = new PopupWindow(bind.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setAnimationStyle(R.style.BottomSheetAnimation);
        window.setBackgroundDrawable(new ColorDrawable());
        ((TextView) bind.firstView).setOnClickListener(new DialogActionListener(this, position, window, 9));
        ((TextView) bind.secondView).setOnClickListener(new DeviceActionClickListener(this, position, window, 7));

        // The layout is split into four equal slots, and margin is half a slot, so the centre of
        // slot p is at (2p - 1) * margin. For example, an 800 px layout gives margin 100, and slot
        // 3 is centred at 500.
        int margin = binding.layout.getWidth() / 8;
        measure(bind.getRoot());
        // Half of the popup's width. Subtracting it from a slot centre gives the popup's left
        // edge.
        int width = bind.getRoot().getMeasuredWidth() / 2;

        // The popup is centred over its slot; the outer slots are pinned to the screen edge when it is wider than a slot
        switch (position) {
            case 1:
            case 4: {
                // An outer slot is centred only when half the popup fits inside half a slot. For
                // example, margin 100 and a 180 px popup (width 90) give x = 1*2*100 - 100 - 90 =
                // 10 for slot 1. A wider popup would start left of the screen edge, so it is
                // pinned to the start or end edge instead, with x = 0.
                if (margin >= width) {
                    window.showAtLocation(binding.layout, Gravity.START | Gravity.BOTTOM, position * 2 * margin - margin - width, binding.layout.getHeight() * 2);
                } else {
                    if (position == 1) {
                        window.showAtLocation(binding.layout, Gravity.START | Gravity.BOTTOM, 0, binding.layout.getHeight() * 2 - 4);
                    }
                    if (position == 4) {
                        window.showAtLocation(binding.layout, Gravity.END | Gravity.BOTTOM, 0, binding.layout.getHeight() * 2 - 4);
                    }
                }
            }
            break;
            default: {
                // Inner slots are always centred. For example, with margin 100 and width 120, slot
                // 3 gives x = 600 - 100 - 120 = 380. The y offset here is 4 px lower than for a
                // centred outer slot.
                window.showAtLocation(binding.layout, Gravity.START | Gravity.BOTTOM, position * 2 * margin - margin - width, binding.layout.getHeight() * 2 - 4);
            }
            break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request 2 is handled before the null-intent check because its image is read from
        // photoFile, so a null data intent does not stop it.
        if (requestCode == 2) {
            Uri mUri = Uri.fromFile(photoFile);
            if (mUri != null) {
                // try-with-resources closes the stream, including when decoding fails. An
                // IOException is only printed, and the picker keeps its previous bitmap.
                try (InputStream in = getContentResolver().openInputStream(mUri)) {
                    // decodeStream returns null for data it cannot decode, and that null is passed
                    // on to setBitmap unchanged.
                    Bitmap decodeStream = BitmapFactory.decodeStream(in);
                    binding.pictureColorPicker.setBitmap(decodeStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (data == null) {
            return;
        }

        // Request 1 expects the image URI in the intent's data field. Requests 2 and 3 do not use
        // that field.
        if (requestCode == 1) {
            Uri data2 = data.getData();
            if (data2 != null) {
                try (InputStream in = getContentResolver().openInputStream(data2)) {
                    Bitmap bmpstream = BitmapFactory.decodeStream(in);
                    binding.pictureColorPicker.setBitmap(bmpstream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 3) {
            Bundle bundleExtra = data.getExtras();
            if (bundleExtra != null) {
                // Request 3 expects a Bitmap parcelable in the extras under the key "data". When
                // that key is absent the value is null, and null is passed to setBitmap.
                Bitmap bitmap = (Bitmap) bundleExtra.getParcelable("data");
                binding.pictureColorPicker.setBitmap(bitmap);
            }
        }
    }

    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setupToolbar(this, 0, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so its root carries no layout params until
        // setContentView attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_led_k12c1_select_color, null, false);
        CircleView circleView1 = (CircleView) ViewFinder.findChildViewById(view, R.id.circleView1);
        if (circleView1 == null) {
            throw missingView(view, R.id.circleView1);
        }
        CircleView circleView2 = (CircleView) ViewFinder.findChildViewById(view, R.id.circleView2);
        if (circleView2 == null) {
            throw missingView(view, R.id.circleView2);
        }
        CircleView circleView3 = (CircleView) ViewFinder.findChildViewById(view, R.id.circleView3);
        if (circleView3 == null) {
            throw missingView(view, R.id.circleView3);
        }
        CircleView circleView4 = (CircleView) ViewFinder.findChildViewById(view, R.id.circleView4);
        if (circleView4 == null) {
            throw missingView(view, R.id.circleView4);
        }
        ImageView imageAlbum = (ImageView) ViewFinder.findChildViewById(view, R.id.imageAlbum);
        if (imageAlbum == null) {
            throw missingView(view, R.id.imageAlbum);
        }
        ImageView imageCamera = (ImageView) ViewFinder.findChildViewById(view, R.id.imageCamera);
        if (imageCamera == null) {
            throw missingView(view, R.id.imageCamera);
        }
        ImageView imageDisable1 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageDisable1);
        if (imageDisable1 == null) {
            throw missingView(view, R.id.imageDisable1);
        }
        ImageView imageDisable2 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageDisable2);
        if (imageDisable2 == null) {
            throw missingView(view, R.id.imageDisable2);
        }
        ImageView imageDisable3 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageDisable3);
        if (imageDisable3 == null) {
            throw missingView(view, R.id.imageDisable3);
        }
        ImageView imageDisable4 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageDisable4);
        if (imageDisable4 == null) {
            throw missingView(view, R.id.imageDisable4);
        }
        ImageView imageEdit1 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageEdit1);
        if (imageEdit1 == null) {
            throw missingView(view, R.id.imageEdit1);
        }
        ImageView imageEdit2 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageEdit2);
        if (imageEdit2 == null) {
            throw missingView(view, R.id.imageEdit2);
        }
        ImageView imageEdit3 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageEdit3);
        if (imageEdit3 == null) {
            throw missingView(view, R.id.imageEdit3);
        }
        ImageView imageEdit4 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageEdit4);
        if (imageEdit4 == null) {
            throw missingView(view, R.id.imageEdit4);
        }
        LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout);
        if (layout == null) {
            throw missingView(view, R.id.layout);
        }
        // The inflated root must be a LinearLayout. The cast fails with ClassCastException if the
        // layout's root element is anything else.
        LinearLayout root = (LinearLayout) view;
        RelativeLayout layoutColor = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layoutColor);
        if (layoutColor == null) {
            throw missingView(view, R.id.layoutColor);
        }
        RelativeLayout layoutPicture = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layoutPicture);
        if (layoutPicture == null) {
            throw missingView(view, R.id.layoutPicture);
        }
        PictureColorPicker pictureColorPicker = (PictureColorPicker) ViewFinder.findChildViewById(view, R.id.pictureColorPicker);
        if (pictureColorPicker == null) {
            throw missingView(view, R.id.pictureColorPicker);
        }
        // The two radio buttons and the toolbar must exist, or onCreate throws. They are not kept
        // in the binding.
        if ((RadioButton) ViewFinder.findChildViewById(view, R.id.radioColorRing) == null) {
            throw missingView(view, R.id.radioColorRing);
        }
        RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.radioGroup);
        if (radioGroup == null) {
            throw missingView(view, R.id.radioGroup);
        }
        if ((RadioButton) ViewFinder.findChildViewById(view, R.id.radioPicture) == null) {
            throw missingView(view, R.id.radioPicture);
        }
        RingColorPicker ringColorPicker = (RingColorPicker) ViewFinder.findChildViewById(view, R.id.ringColorPicker);
        if (ringColorPicker == null) {
            throw missingView(view, R.id.ringColorPicker);
        }
        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) == null) {
            throw missingView(view, R.id.toolbar);
        }
        // binding must be assigned before the listeners below are attached, because they reach the
        // views through this.binding.
        binding = new LedK12C1SelectColorBinding(root, circleView1, circleView2, circleView3, circleView4,
                imageAlbum, imageCamera, imageDisable1, imageDisable2, imageDisable3, imageDisable4,
                imageEdit1, imageEdit2, imageEdit3, imageEdit4, layout, layoutColor, layoutPicture,
                pictureColorPicker, radioGroup, ringColorPicker);
        setContentView(root);
        // Each listener is created with this activity and an integer argument. That integer is the
        // only thing that tells apart listeners of the same class, for example the three
        // ColorSelectClickListener instances.
        binding.radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 2));
        binding.ringColorPicker.setOnColorChangeListener(new CallbackDispatcher(this, 16));
        binding.pictureColorPicker.setOnColorChangedListener(new ColorPickerHolder(this));
        binding.imageAlbum.setOnClickListener(new ColorSelectClickListener(this, 0));
        binding.imageCamera.setOnClickListener(new CameraCaptureClickListener(this, 0));
        binding.circleView1.setOnClickListener(new ColorSelectClickListener(this, 1));
        binding.circleView2.setOnClickListener(new CameraCaptureClickListener(this, 1));
        binding.circleView3.setOnClickListener(new ColorSelectClickListener(this, 2));
        binding.circleView4.setOnClickListener(new CameraCaptureClickListener(this, 2));
        binding.circleView1.setOnLongClickListener(new ColorPopupLongClickListener(this, 1));
        binding.circleView2.setOnLongClickListener(new ColorTabLongClickListener(this, 1));
        binding.circleView3.setOnLongClickListener(new ColorTabLongClickListener(this, 0));
        binding.circleView4.setOnLongClickListener(new ColorPopupLongClickListener(this, 0));

    }

}
