/*
 * Confirms a province and city chosen in a bottom-sheet dialog on the operator-selection screen.
 * When both indices are set, it shows "province-city" in the area text and stores the chosen
 * province and city JSON on the activity. It then fills the operator list from that city's
 * "oper_list" with no operator selected, marks the screen modified and closes the dialog. The
 * indices are read from the activity's operatorIndex (province list) and cityIndex (city list), so
 * the lists must set them before this click.
 */
package app.infrared.remote;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;

import java.util.ArrayList;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class OperatorChooseClickListener implements View.OnClickListener {
    public final ActivityDeviceInfraredStbChoseOperator activity;
    public final ActivityDeviceInfraredStbChoseOperator.AreaAdapter province;
    public final ActivityDeviceInfraredStbChoseOperator.AreaAdapter city;
    public final JsonNode provinces;
    public final JsonNode cities;
    public final ExpandedBottomSheetDialog dialog;

    public OperatorChooseClickListener(ActivityDeviceInfraredStbChoseOperator activity, ActivityDeviceInfraredStbChoseOperator.AreaAdapter province, ActivityDeviceInfraredStbChoseOperator.AreaAdapter city,
                                       JsonNode provinces, JsonNode cities, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.province = province;
        this.city = city;
        this.provinces = provinces;
        this.cities = cities;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceInfraredStbChoseOperator value = activity;
        BaseQuickAdapter province1 = province;
        BaseQuickAdapter city = this.city;
        JsonNode provinces = this.provinces;
        JsonNode cities = this.cities;
        AppCompatDialog dialog = this.dialog;

        // -1 means nothing is chosen in that list. If either is unset, the dialog stays open and
        // any showing toast is cancelled.
        if (value.operatorIndex != -1 && value.cityIndex != -1) {
            ((TextView) value.binding.areaText).setText(String.format("%s-%s",
                    province1.getData().get(value.operatorIndex),
                    city.getData().get(value.cityIndex)));
            // operatorIndex indexes the province array here, not the operator list. path returns a
            // missing node for an out-of-range index instead of throwing.
            value.provinceInfo = provinces.path(value.operatorIndex);
            String enCode = value.provinceInfo.path("provinceEN").asText("");
            // Cities are grouped under each province's provinceEN text, and cityIndex picks an
            // entry within that group.
            value.cityInfo = cities.path(enCode).path(value.cityIndex);

            JsonNode temp = value.cityInfo.path("oper_list");
            ArrayList<String> operatorNames = new ArrayList<>();
            // A city without "oper_list" gives size 0 and an empty operator list. Entries without
            // "oper_name" become empty strings.
            for (int i = 0; i < temp.size(); i++) {
                operatorNames.add(temp.path(i).path("oper_name").asText(""));
            }
            value.operatorAdapter.setNewData(operatorNames);
            // Selection is reset to -1 because any old position would point into the previous
            // city's list.
            value.operatorAdapter.selectedPosition = -1;
            value.operatorAdapter.notifyDataSetChanged();
            value.modified = true;
            dialog.dismiss();
        } else {
            ToastUtils.cancel();
        }
    }
}
