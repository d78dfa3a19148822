/*
 * Handles taps on the per-device options menu. The kind picks one of three actions, and each one
 * starts by dismissing the menu sheet. Kind 0 launches the settings screen that DeviceTypeRegistry
 * resolves from the device type. Kind 1 shows a password-change dialog built from an inflated
 * layout. Any other kind draws the device icon onto a white disc and asks ShortcutUtils to pin a
 * shortcut carrying a device query string.
 */
package com.fenmedex.app.fragment;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.graphics.drawable.IconCompat;

import app.config.DalleRaDayBinding;
import app.device.listener2.DialogClickListener;
import app.device.type.DeviceTypeRegistry;
import app.device.ui.DialogCancelClickListener;
import org.slf4j.Logger;
import app.ui.widget.ExpandedBottomSheetDialog;
import views.ViewFinder;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.utils.ShortcutUtils;
import com.fenmedex.oure.R;

import java.text.MessageFormat;
import java.util.Objects;

public final class DeviceMenuClickListener implements View.OnClickListener {
    
    /**
     * Fixed at construction: 0 opens settings, 1 changes the password, and any other value pins a
     * shortcut.
     */
    public final int kind;
    public final DeviceCenterFragment fragment;
    public final ExpandedBottomSheetDialog dialog;
    public final Device device;
    

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                DeviceCenterFragment owner = this.fragment;
                AppCompatDialog menuDialog = this.dialog;
                Device target = this.device;
                int i = DeviceCenterFragment.DEFAULT_VALUE;
                Objects.requireNonNull(owner);
                menuDialog.dismiss();
                Bundle args = new Bundle();
                args.putParcelable("device", target);
                // The intent comes from the entry for this type, so which activity opens depends
                // on target.type. The device is passed as a Parcelable under "device".
                Intent intent = DeviceTypeRegistry.forCode(target.type).createIntent(owner.requireContext(), args);
                intent.putExtra("is_light_toolbar", true);
                // Started through the fragment with request code 162, so the result is delivered
                // to this fragment's onActivityResult.
                owner.startActivityForResult(intent, 162);
                return;
            }

            case 1: {
                DeviceCenterFragment owner = this.fragment;
                AppCompatDialog menuDialog = this.dialog;
                Device target = this.device;
                int i = DeviceCenterFragment.DEFAULT_VALUE;
                Objects.requireNonNull(owner);
                menuDialog.dismiss();
                View dialogView = LayoutInflater.from(owner.requireContext()).inflate(R.layout.activity_app_device_password_modify, null, false);
                // id always holds the view being looked up. When a lookup returns null, the
                // nesting falls through with id still naming that view, and the exception below
                // reports it. For example, a missing confirm view leaves id at R.id.confirm.
                int id = R.id.cancel;
                TextView cancel = (TextView) ViewFinder.findChild(dialogView, R.id.cancel);
                if (cancel != null) {
                    id = R.id.confirm;
                    TextView confirm = (TextView) ViewFinder.findChild(dialogView, R.id.confirm);
                    if(confirm != null){
                        id = R.id.existDeviceNewPasswd;
                        EditText newpwd = (EditText) ViewFinder.findChild(dialogView, R.id.existDeviceNewPasswd);
                        if(newpwd != null){
                            id = R.id.existDeviceOldPasswd;
                            EditText oldpwd = (EditText) ViewFinder.findChild(dialogView, R.id.existDeviceOldPasswd);
                            if(oldpwd != null){
                                id = R.id.existDeviceReNewPasswd;
                                EditText renewpwd = (EditText) ViewFinder.findChild(dialogView, R.id.existDeviceReNewPasswd);
                                if (renewpwd!=null){
                                    // The binding takes the views in the order cancel, confirm,
                                    // new, old and repeated password. firstView and secondView
                                    // below are the cancel and confirm views.
                                    DalleRaDayBinding dialogBinding = new DalleRaDayBinding((LinearLayout) dialogView, cancel, confirm, newpwd, oldpwd,renewpwd,1);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireActivity());
                                    LinearLayout root = (LinearLayout)dialogBinding.getRoot();
                                    builder.setView((View)root);
                                    // builder.show() creates and displays the dialog in one call.
                                    // The returned instance is the one both listeners below
                                    // receive.
                                    AlertDialog dialog = builder.show();
                                    ((TextView)dialogBinding.firstView).setOnClickListener(new DialogCancelClickListener(dialog, 3));
                                    ((TextView)dialogBinding.secondView).setOnClickListener((View.OnClickListener)(new DialogClickListener(
                                            owner, dialogBinding, dialog, target, 8)));
                                    return;
                                }
                            }
                        }
                    }
                }

                String missingId = dialogView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }

            default: {
                DeviceCenterFragment owner = this.fragment;
                AppCompatDialog menuDialog = this.dialog;
                Device target = this.device;
                int i = DeviceCenterFragment.DEFAULT_VALUE;
                Objects.requireNonNull(owner);
                menuDialog.dismiss();
                Context context = owner.requireContext();
                int ikonRes = DeviceTypeRegistry.forCode(target.type).getIconRes();
                Drawable icon = ContextCompat.getDrawable(context, ikonRes);

                Objects.requireNonNull(icon);
                // mutate() gives this Drawable its own state, so drawing it here does not change
                // drawables loaded elsewhere from the same resource.
                icon = icon.mutate();
                Objects.requireNonNull(icon);
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                // The bitmap takes the drawable's intrinsic size, so the shortcut icon has the
                // same pixel dimensions as the resource.
                Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                // White round background behind the device icon
                Paint p = new Paint();
                p.setAntiAlias(true);
                // -1 is 0xFFFFFFFF as an ARGB int, which is fully opaque white.
                p.setColor(-1);
                float radX = (float) w / (float) 2;
                float radY = (float) h / (float) 2;
                float padding = (float) 12;
                // The circle is centred in the bitmap, with a radius of half the width minus 12
                // px. For example, a 96 by 96 icon gives centre (48, 48) and radius 36. The icon
                // is drawn afterwards, so it sits on top of the disc.
                canvas.drawCircle(radX, radY, radX - padding, p);
                icon.setBounds(0, 0, w, h);
                icon.draw(canvas);

                // MessageFormat puts deviceId, type and subType into the query string the shortcut
                // carries. For example, sn ABC, type 2 and subtype 0 give
                // "device?sn=ABC&type=2&subtype=0".
                String uri = MessageFormat.format("device?sn={0}&type={1}&subtype={2}", target.deviceId, target.type, target.subType);
                Context shortcutContext = owner.requireContext();
                String label = target.name;
                Logger shortcutLogger = ShortcutUtils.logger;
                if (b == null) {
                    throw new IllegalArgumentException("Bitmap must not be null.");
                }
                // Bitmap-type icon (type 1) holding the rendered bitmap
                IconCompat compat = IconCompat.createWithBitmap(b);
                // The shortcut receives the device name as its label, the rendered bitmap icon and
                // the query string built above.
                ShortcutUtils.requestPinShortcut(shortcutContext, label, compat, uri);
                return;
            }
        }
    }

    public DeviceMenuClickListener(DeviceCenterFragment fragment, ExpandedBottomSheetDialog dialog, Device device, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
        this.device = device;
    }
}
