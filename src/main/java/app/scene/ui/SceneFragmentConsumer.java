/*
 * Feeds RxJava events into SmartSceneFragment, with the mode choosing the reaction. Mode 0 stores
 * the house carried by a HouseEvent into the fragment's houseHolder. Any other mode shows a
 * House's name as the toolbar title. The fragment subscribes mode 0 to house events and mode 1 to
 * the holder's stream, so an incoming event ends up as the title.
 */
package app.scene.ui;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.House;
import app.event.message.HouseEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class SceneFragmentConsumer implements Consumer {

    public final SmartSceneFragment fragment;
    public final int mode;

    public SceneFragmentConsumer(SmartSceneFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object object) {
        switch (mode) {
            case 0: {
                SmartSceneFragment sceneFragment = fragment;
                HouseEvent event = (HouseEvent) object;

                sceneFragment.houseHolder.set(event.house);
                return;
            }

            default: {
                SmartSceneFragment sceneFragment = fragment;
                House house = (House) object;

                ((MaterialToolbar) sceneFragment.binding.fourthView).setTitle(house.name);
                return;
            }
        }
    }
}
