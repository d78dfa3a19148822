// Stand-in for androidx.viewbinding.ViewBinding (androidx viewbinding, not served by the
// registries here): the interface that generated view bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
