/*
 * Binds a list of devices, each wrapped in DeviceSectionItem, into RecyclerView rows, using three
 * layouts and a family of binding classes. The constructor registers layouts 0, 1 and 2, and
 * DeviceTypeDelegate picks one of them from the device kind; convert then picks a holder class on
 * its own, by the ordinal of that same kind. Each holder is built fresh for one bind and first
 * calls BaseDeviceHolder.bindView for the icon, icon level, name and tip label. It then fills the
 * status text from the model's level, remark and enabled fields, or from keys parsed out of
 * extraJson. All holders are inner classes that read strings through the adapter's shared context,
 * and they write "--" where a value is missing or not positive.
 */
package com.fenmedex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.fenmedex.oure.R;

import app.device.config.DeviceModel;
import app.device.config.SecurityDeviceType;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SafetyRecyclerAdapter extends com.chad.library.adapter.base.BaseDelegateMultiAdapter<SafetyRecyclerAdapter.DeviceSectionItem, BaseViewHolder> {

    /**
     * Every holder reads this for string lookups, through the enclosing instance, and so does
     * getCloseText. It has to be non-null before the first row is bound, or each getString call
     * fails.
     */
    public Context context;

    /**
     * Starts with no data list, and rows arrive later through the base adapter. The three numbers
     * given to addItemType must stay the same as the values DeviceTypeDelegate.getItemType returns
     * (0, 1 and 2), so a change on one side needs the same change on the other.
     */
    public SafetyRecyclerAdapter(Context context) {
        super(null);
        this.context = context;
        // The delegate is installed first because the next statement registers the layouts on
        // whatever getMultiTypeDelegate returns at that moment.
        setMultiTypeDelegate(new DeviceTypeDelegate());
        getMultiTypeDelegate()
                .addItemType(0, R.layout.view_recycler_item_kp5c3_subdev_simple)
                .addItemType(1, R.layout.view_recycle_item_kp5c3_subdev_switch)
                .addItemType(2, R.layout.view_recycle_item_kp5c3_subdev_socket);
    }

    /**
     * Runs once per row bind, with a helper whose layout DeviceTypeDelegate has already chosen
     * from deviceKind. The holder chosen below is picked independently, from the ordinal, and is
     * discarded after bindView, so no binding state survives between calls.
     */
    @Override
    public final void convert(BaseViewHolder helper, DeviceSectionItem thisItem) {
        DeviceModel deviceModel = thisItem.t;
        // dispatch on the position of the device type in SafetyDeviceType
        switch (deviceModel.deviceKind.ordinal()) {
            case 1:
                new CloseStatusHolder(helper, thisItem).bindView();
                break;
            case 2:
                new NormalStatusHolder(helper, thisItem).bindView();
                break;
            case 3:
                new InductionCountHolderA(helper, thisItem).bindView();
                break;
            case 4:
                new InductionCountHolderB(helper, thisItem).bindView();
                break;
            case 5:
                new InductionCountHolderC(helper, thisItem).bindView();
                break;
            case 6:
                new InductionCountHolderD(helper, thisItem).bindView();
                break;
            case 7:
                new InductionCountHolderE(helper, thisItem).bindView();
                break;
            case 8:
                new InductionCountHolderF(helper, thisItem).bindView();
                break;
            case 9:
                new InductionCountHolderG(helper, thisItem).bindView();
                break;
            case 10:
                new InductionCountHolderH(helper, thisItem).bindView();
                break;
            case 11:
                new InductionCountHolderI(helper, thisItem).bindView();
                break;
            case 12:
                new InductionCountHolderJ(helper, thisItem).bindView();
                break;
            case 13:
                new InductionCountHolderK(helper, thisItem).bindView();
                break;
            case 14:
                // Ordinals 14 and 15 go to the switch-style holders, which only reset selection
                // images; ordinal 16 returns to the induction-count binding.
                new ThreeSwitchStatusHolder(helper, thisItem).bindView();
                break;
            case 15:
                new SinglePowerStatusHolder(helper, thisItem).bindView();
                break;
            case 16:
                new InductionCountHolderL(helper, thisItem).bindView();
                break;
            case 17:
                new PercentStatusHolder(helper, thisItem).bindView();
                break;
            case 18:
                new PercentStatusAltHolder(helper, thisItem).bindView();
                break;
            case 19:
                new OnOffStatusHolder(helper, thisItem).bindView();
                break;
            default:
                // BaseDeviceHolder sets only the icon, icon level, name and tip label, and leaves
                // every status field untouched.
                new BaseDeviceHolder(helper, thisItem).bindView();
                break;
        }
    }


    /* **********************
     *                      *
     * 通用版
     *                      *
     ************************
     */

    public class BaseDeviceHolder {
        /**
         * The device being shown, taken from the section item's t field at construction.
         * Subclasses read it after super.bindView() has run.
         */
        public DeviceModel item;
        /**
         * Gives access to the row's views; every lookup and setter in the holders goes through it.
         */
        public final BaseViewHolder holder;

        public BaseDeviceHolder(BaseViewHolder helper, DeviceSectionItem thisItem) {
            this.holder = helper;
            this.item = thisItem.t;
        }

        /**
         * The shared first step of every holder. Subclasses call it before their own settings, so
         * a textStatusTip3 label set afterwards replaces the recent_data label written here.
         */
        public void bindView() {
            ImageView imageDev = holder.getView(R.id.imageDev);
            imageDev.setImageResource(item.deviceKind.getIconRes());
            SecurityDeviceType kind = item.deviceKind;
            int status = item.status;
            // detectors whose low status bits are all set use the second icon level
            boolean isDetector = kind == SecurityDeviceType.SmartDoorDetector
                    || kind == SecurityDeviceType.SmartInfraredDetector
                    || kind == SecurityDeviceType.SmartWeatherDetector;
            // Example: status 0x2F masks to 0x0F = 15, so a SmartDoorDetector gets level 2. Status
            // 0x0E masks to 14 and gives level 1, and a non-detector kind gets 1 whatever its
            // status.
            imageDev.setImageLevel(isDetector && (status & 0x0f) == 15 ? 2 : 1);


            // The name is written as stored in the model, with no placeholder for an empty value.
            holder.setText(R.id.textName, item.deviceName);

            holder.setText(R.id.textStatusTip3, R.string.recent_data);
        }
    }

    /* **********************
     *                      *
     * 状态“开”&“关”
     *                      *
     ************************
     */
    public final class OnOffStatusHolder extends BaseDeviceHolder {

        /**
         * Shows an on, off or pause state read from the "status" key inside extraJson, not from
         * the model's own status field, which only drives the icon level in the base step.
         */
        public OnOffStatusHolder(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();

            JSONObject extraJo;
            // Malformed JSON is logged and replaced by an empty object, so the lookup below falls
            // back to its default instead of throwing out of the bind.
            try {
                extraJo = new JSONObject(item.extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
                extraJo = new JSONObject();
            }
            // A missing key, or a failed parse, yields 0, and 0 is displayed as paused.
            int client_status = extraJo.optInt("status", 0);

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);

            // The unknown text is the starting value, so any masked value other than 0, 1 or 2
            // keeps it. Example: status 0x21 masks to 1 and shows on, while 0x03 masks to 3 and
            // stays unknown.
            String txtStatus = context.getString(R.string.common_unknown);
            switch (client_status & 0x0f) {
                case 0:
                    txtStatus = context.getString(R.string.text_pause);
                    break;
                case 1:
                    txtStatus = context.getString(R.string.text_on);
                    break;
                case 2:
                    txtStatus = context.getString(R.string.text_off);
                    break;
            }
            textStatusValue.setText(txtStatus);

            TextView textRecentData = holder.getView(R.id.textRecentData);
            // TextUtils.isEmpty is true for null as well as for an empty string, so both cases
            // show "--".
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setGone(R.id.imageElectric, true);

            /* all detector has no message ability */
            holder.getView(R.id.imageMsg).setVisibility(View.GONE);
        }
    }

    /* **********************
     *                      *
     * 状态百分比
     *                      *
     ************************
     */
    public final class PercentStatusHolder extends BaseDeviceHolder {

        /**
         * Shows a percentage from the "kgkz" key of extraJson, hides the second tip and value
         * pair, and relabels the third tip as recent time.
         */
        public PercentStatusHolder(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();

            JSONObject extraJo;
            try {
                extraJo = new JSONObject(item.extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
                extraJo = new JSONObject();
            }

            // A missing key, or JSON that failed to parse, gives 0, which is shown as "0%".
            int client_kgkz = extraJo.optInt("kgkz", 0);

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            // %% prints a literal percent sign, so 45 becomes "45%". The default locale decides
            // which digit characters are used.
            textStatusValue.setText(String.format(Locale.getDefault(), "%d%%", client_kgkz));

            // GONE rather than INVISIBLE, so the hidden pair takes no space in the row.
            holder.getView(R.id.textStatusTip2).setVisibility(View.GONE);
            holder.getView(R.id.textStatusValue2).setVisibility(View.GONE);

            // This replaces the recent_data label written by BaseDeviceHolder, which is why
            // super.bindView() has to run first.
            holder.setText(R.id.textStatusTip3, context.getString(R.string.text_recent_time));
            TextView textRecentData = holder.getView(R.id.textRecentData);

            // Always "--" for this kind: the remark is not read here, unlike in the sensor
            // holders.
            textRecentData.setText("--");

            /* no electric ability */
            holder.getView(R.id.imageElectric).setVisibility(View.GONE);

            /* no message ability */
            holder.getView(R.id.imageMsg).setVisibility(View.GONE);
        }
    }

    /* **********************
     *                      *
     * 状态百分比2
     *                      *
     ************************
     */
    public final class PercentStatusAltHolder extends BaseDeviceHolder {

        /**
         * Binds step for step the same way as PercentStatusHolder but is a separate class, so a
         * change made to one is not picked up by the other.
         */
        public PercentStatusAltHolder(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();

            JSONObject extraJo;
            try {
                extraJo = new JSONObject(item.extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
                extraJo = new JSONObject();
            }
            // Same fallback as the other percent holder: invalid JSON or an absent "kgkz" key
            // gives 0.
            int client_kgkz = extraJo.optInt("kgkz", 0);

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            // The value is not clamped: kgkz 100 shows "100%", and 150 or -5 are printed as given.
            textStatusValue.setText(String.format(Locale.getDefault(), "%d%%", client_kgkz));

            holder.getView(R.id.textStatusTip2).setVisibility(View.GONE);
            holder.getView(R.id.textStatusValue2).setVisibility(View.GONE);

            holder.setText(R.id.textStatusTip3, context.getString(R.string.text_recent_time));
            TextView textRecentData = holder.getView(R.id.textRecentData);

            // The remark is ignored here too, so the recent-time value reads "--" on every bind.
            textRecentData.setText("--");

            /* no electric ability */
            holder.getView(R.id.imageElectric).setVisibility(View.GONE);

            /* no message ability */
            holder.getView(R.id.imageMsg).setVisibility(View.GONE);

        }
    }

    /* **********************
     *                      *
     * 开关
     *                      *
     ************************
     */

    public final class SinglePowerStatusHolder extends BaseDeviceHolder {

        /**
         * Adds only a power image and a relabelled third tip to the base binding, and reads
         * nothing from the model beyond the base fields.
         */
        public SinglePowerStatusHolder(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();

            // Cleared to unselected on every bind, whatever the device reports, so a reused row
            // view cannot keep a selected power image from an earlier device.
            holder.getView(R.id.imagePower).setSelected(false);
            // Replaces the base recent_data label, so this holder must keep calling
            // super.bindView() first.
            holder.setText(R.id.textStatusTip3, context.getString(R.string.text_recent_time));
        }
    }


    /* **********************
     *                      *
     * 三路开关
     *                      *
     ************************
     */

    public final class ThreeSwitchStatusHolder extends BaseDeviceHolder {
        /**
         * Works like SinglePowerStatusHolder, but with three switch images.
         */
        public ThreeSwitchStatusHolder(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();

            // All three images are reset to unselected on each bind; none is driven by model data.
            holder.getView(R.id.imageSwitch1).setSelected(false);
            holder.getView(R.id.imageSwitch2).setSelected(false);
            holder.getView(R.id.imageSwitch3).setSelected(false);

            // Same label swap as the single switch, made after the base step.
            holder.setText(R.id.textStatusTip3, context.getString(R.string.text_recent_time));
        }
    }


    /* **********************
     *                      *
     * 感应器正常状态
     *                      *
     ************************
     */
    public final class NormalStatusHolder extends BaseDeviceHolder {

        /**
         * Fixed normal status text, plus the induction count from item.level, the remark, and a
         * message icon tied to item.enabled.
         */
        public NormalStatusHolder(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(context.getString(R.string.text_normal));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            // Only positive counts are printed, and 0 or negative shows "--". Example: level 3
            // shows "3", and level 0 shows "--".
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            // GONE removes the message icon's space for a disabled item, while the setVisible call
            // above hides the electric icon as INVISIBLE and so keeps its space.
            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);

        }


    }


    /* **********************
     *                      *
     * 感应器关闭状态
     *                      *
     ************************
     */
    public final class CloseStatusHolder extends BaseDeviceHolder {

        /**
         * Fills the same fields as NormalStatusHolder, except that the first status value reads as
         * the close text.
         */
        public CloseStatusHolder(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();

            // item.level feeds only the induction count below; item.status is used only for the
            // base icon level.
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(context.getString(R.string.text_close));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            // Example: level 12 prints "12", and level -1 prints "--".
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                // A non-empty remark is shown verbatim, with no trimming or length limit.
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            // The message icon follows item.enabled: false removes it from the layout, true shows
            // it.
            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Binding for ordinal 3. It follows CloseStatusHolder step for step, and getCloseText returns
     * the same close string, so these rows show the same texts as ordinal 1 rows.
     */
    public final class InductionCountHolderA extends BaseDeviceHolder {
        public InductionCountHolderA(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            // The outer instance is passed explicitly because getCloseText is static and reads the
            // context from the adapter it is given.
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding for ordinal 4, with the same steps as InductionCountHolderA. A change to the count,
     * remark or icon handling has to be repeated in each of these classes.
     */
    public final class InductionCountHolderB extends BaseDeviceHolder {
        public InductionCountHolderB(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            // Zero and negative levels both fall to "--".
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding for ordinal 5: close text, positive-only count, remark or "--", and a message icon
     * that depends on enabled.
     */
    public final class InductionCountHolderC extends BaseDeviceHolder {
        public InductionCountHolderC(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            // Visibility is set on every bind, so a reused row cannot carry the icon over from
            // another device.
            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding for ordinal 6, in the same order as InductionCountHolderA.
     */
    public final class InductionCountHolderD extends BaseDeviceHolder {
        public InductionCountHolderD(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            // Null and empty remarks are treated alike.
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding for ordinal 7, identical in output to the other induction-count holders.
     */
    public final class InductionCountHolderE extends BaseDeviceHolder {

        public InductionCountHolderE(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding for ordinal 8.
     */
    public final class InductionCountHolderF extends BaseDeviceHolder {
        public InductionCountHolderF(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            // Example: level 1 prints "1", the smallest value that is shown as a number.
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding for ordinal 9.
     */
    public final class InductionCountHolderG extends BaseDeviceHolder {

        public InductionCountHolderG(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding for ordinal 10.
     */
    public final class InductionCountHolderH extends BaseDeviceHolder {
        public InductionCountHolderH(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding for ordinal 11.
     */
    public final class InductionCountHolderI extends BaseDeviceHolder {
        public InductionCountHolderI(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding for ordinal 12.
     */
    public final class InductionCountHolderJ extends BaseDeviceHolder {
        public InductionCountHolderJ(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding for ordinal 13, the last of the consecutive induction-count cases before the switch
     * holders.
     */
    public final class InductionCountHolderK extends BaseDeviceHolder {
        public InductionCountHolderK(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binding for ordinal 16. It sits after the two switch holders in convert but binds the same
     * way as InductionCountHolderA through K.
     */
    public final class InductionCountHolderL extends BaseDeviceHolder {

        public InductionCountHolderL(BaseViewHolder helper, DeviceSectionItem thisItem) {
            super(helper, thisItem);
        }

        @Override
        public final void bindView() {
            super.bindView();
            int client_level = item.level;

            /* update view */
            TextView textStatusValue = holder.getView(R.id.textStatusValue1);
            textStatusValue.setText(getCloseText(SafetyRecyclerAdapter.this));

            holder.setText(R.id.textStatusTip2, R.string.induction_number);
            TextView textStatusValue2 = holder.getView(R.id.textStatusValue2);
            if (client_level > 0) {
                textStatusValue2.setText(String.valueOf(client_level));
            } else {
                textStatusValue2.setText("--");
            }

            TextView textRecentData = holder.getView(R.id.textRecentData);
            if (!TextUtils.isEmpty(item.remark)) {
                textRecentData.setText(item.remark);
            } else {
                textRecentData.setText("--");
            }

            /* no electric ability */
            holder.setVisible(R.id.imageElectric, false);

            // A disabled item loses the message icon, while the electric icon above stays
            // INVISIBLE in every case.
            holder.getView(R.id.imageMsg).setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Static helper that reads text_close through the given adapter's context. A null adapter
     * fails at once with the NullPointerException from requireNonNull rather than at the field
     * access.
     */
    public static String getCloseText(SafetyRecyclerAdapter adapter) {
        Objects.requireNonNull(adapter);
        return adapter.context.getString(R.string.text_close);
    }


    /**
     * The row object that both the adapter and DeviceTypeDelegate read. The DeviceModel sits in
     * the inherited field t, which every holder reads when it is constructed.
     */
    public static final class DeviceSectionItem extends SectionEntityBase<DeviceModel> {
        public DeviceSectionItem(DeviceModel deviceModel) {
            super(deviceModel);
        }
    }

    /**
     * A minimal SectionEntity: isHeader is always false, so every entry is treated as a data row.
     * The header field is not read anywhere in this adapter.
     */
    public static abstract class SectionEntityBase<T> implements SectionEntity {
        /**
         * The payload; it is public and mutable, and convert reads it at bind time, so reassigning
         * it changes what the next bind shows.
         */
        public T t;
        public String header;

        @Override
        public boolean isHeader() {
            return false;
        }

        public SectionEntityBase(T t) {
            this.t = t;
            // The header starts as an empty string rather than null.
            this.header = "";
        }
    }
}
