/*
 * Consumer used twice in the image upload chain, with the action code choosing the role. Code 0
 * runs when the upload is subscribed to and calls postUpdate, ignoring its value. Any other code
 * receives the mapped string result and shows it in a short toast with a prefix.
 */
package demo;

import android.widget.Toast;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Callbacks for the image upload request.
 */
public final class UploadCallback implements Consumer {

    public final int action;
    public final DemoUploadImageFragment fragment;

    @Override
    public final void accept(Object value) {
        switch (action) {
            case 0:
                DemoUploadImageFragment fragment = this.fragment;
                int position_default = DemoUploadImageFragment.POSITION_DEFAULT;
                fragment.postUpdate();
                break;

            default:
                DemoUploadImageFragment fragment2 = this.fragment;
                // The value is cast to String, which matches the string-mapped upload result. A
                // value of another type would throw ClassCastException.
                String str = (String) value;
                int position_default2 = DemoUploadImageFragment.POSITION_DEFAULT;
                Toast.makeText(fragment2.getContext(), "成功:" + str, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public UploadCallback(DemoUploadImageFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


}
