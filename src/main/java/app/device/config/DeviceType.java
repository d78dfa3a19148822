/*
 * Catalogues the device kinds offered during network setup. Each enum constant carries a numeric
 * code and overrides the getters for its title, icon resource, model label, configuration mode,
 * guide images, step and status texts, and guide-screen intent. The base methods at the bottom
 * supply fallbacks, so a constant overrides only what applies to it, and a caller reads
 * getConfigMode or getEffectiveMode to choose which getter group matters. Across the constants,
 * mode-one texts sit beside AP guide images and mode-two texts beside smart guide images, while
 * cameras use the Qr or Wired groups. Fallbacks mix empty arrays and null, so getSmartGuideImages,
 * getModeTwoStatus, getModeTwoSteps and getGuideIntent can return null.
 */
package app.device.config;

import android.content.Intent;

import com.fenmedex.app.activity.deviceConfig.ConfigDeviceGuideActivity;
import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

/**
 * Declaration order puts the twenty-two device entries first and the generic SmartConfig,
 * ApConfig, BluetoothConfig and Other last. Because of this, ordinal() never equals code:
 * iKEAIR_S1 has ordinal 0 and code 10, and Other has ordinal 25 and code 0. Devices use codes 10
 * to 33, with 12 and 15 unassigned.
 */
public enum DeviceType {
    
    /**
     * SmartAndAp device, so getEffectiveMode resolves it to Smart. Its mode-one texts pair with
     * the AP guide image and describe a slow-blinking light. Its mode-two texts pair with the
     * smart guide image and describe a fast-blinking light. iKEM_HP1 and iKEM_HP3 return the same
     * four texts word for word.
     */
    iKEAIR_S1(10) {
        
        @Override
        public String getModel() {
            return "iKEAIR-S1";
        }
        
        @Override
        public String getTitle() {
            return "空调伴侣";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikeair_s1;
        }
    
        // Each image getter builds a new single-element array of drawable IDs on every call, so
        // changing a returned array does not affect later calls.
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_ac_partner_quick};
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_ac_partner_slow};
        }
    
        @Override
        public Intent getGuideIntent() {
            // A new Intent is built on every call, and every device entry names the same guide
            // activity. The Intent carries no extras here, so nothing in it identifies the device.
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
    
        // Mode-one status and steps describe the AP-configuration state. Each returns a
        // one-element array: the status names the indicator state, and the step names the button
        // sequence that reaches it.
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"指示灯已慢闪"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，先长按按键 5 秒，直至指示灯快闪，然后 10 秒内连续按 5 次按键，指示灯将由快闪变为慢闪"};
        }
    
        // Mode-two texts go with the smart guide image above. A constant that does not override
        // them gets null from the base class, not an empty array.
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"指示灯已快闪"};
        }
    
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，长按按键 5 秒，直至指示灯快闪"};
        }
    
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.SmartAndAp;
        }
    },
    
    /**
     * The T8 variants W100, W200, W300 and W500 return the same guide images and identical
     * mode-one and mode-two texts. They differ only in title, icon and model, so a change to the
     * shared setup text has to be repeated in all four.
     */
    iKEM_T8_W100(11) {
        @Override
        public String getTitle() {
            // iKEM_T3 returns this same title, and the three SP entries also share one title, so a
            // title cannot identify a constant.
            return "智能地暖温控器";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_t8_w100;
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t8_ap};
        }
    
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t8_smart};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-T8-W100";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.SmartAndAp;
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"已经出现“AP”"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，在关机状态下，先长按最右侧按键，当屏幕显示“--”时，通过“方向键” 调节到屏幕显示“AP”，并等待开机完成"};
        }
    
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"已经出现“--”"};
        }
    
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，在关机状态下，长按最右侧按键，直至屏幕出现“--”，并等待开机完成"};
        }
    },
    
    /**
     * getConfigMode reports SmartAndAp here, but this is the only constant that overrides
     * getEffectiveMode. As a result, it resolves to AP instead of the Smart that the base rule
     * would give.
     */
    iKEM_T3(13) {
        @Override
        public String getTitle() {
            return "智能地暖温控器";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_t3;
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.SmartAndAp;
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"已经出现”AP”"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，在关机状态下，长按最右侧按键，直至屏幕显示”AP”，并等待开机完成"};
        }
    
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"已经出现“--”"};
        }
    
        // Reverses the T8 sequence. Here the long press first brings up AP, which is the mode-one
        // state. Mode two then needs the direction key to move from AP to the dashes display.
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，在关机状态下，先长按最右侧按键，直至屏幕显示”AP”，通过“方向键” 调节到屏幕显示“--”，并等待开机完成"};
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t3_ap};
        }
    
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t3_smart};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-T3";
        }
        
        // Worked case: getConfigMode gives SmartAndAp, and the base rule would turn that into
        // Smart, but this override yields AP. The smart images and mode-two texts stay defined
        // because getConfigMode still reports both modes.
        @Override
        public ConfigMode getEffectiveMode() {
            return ConfigMode.AP;
        }
    },
    
    /**
     * Smart-only entry that overrides only the smart image and the mode-two texts.
     * getApGuideImages, getModeOneStatus and getModeOneSteps therefore fall back to empty arrays,
     * and getEffectiveMode passes Smart through unchanged.
     */
    iKEM_T4_W100(14) {
        @Override
        public String getTitle() {
            return "智能电暖温控器";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_t4_w100;
        }
    
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t4_w100_smart};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-T4";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.Smart;
        }
    
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"已经出现“--”"};
        }
    
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，在关机状态下，长按“设置”按键，直至屏幕显示“--”，并等待开机完成"};
        }
    },
    
    /**
     * Its mode-one state is a countdown on the screen rather than an AP display, reached by
     * holding two keys together from the powered-off state.
     */
    iKEM_T4PRO_W108(16) {
        @Override
        public String getTitle() {
            return "智能电暖温控器PRO";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_t4pro_w108;
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t4_pro_w108_ap};
        }
    
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t4_pro_w108_smart};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-T4PRO-W108";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.SmartAndAp;
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"已开始倒计时"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，在关机状态下，长按“设置+方向上”按键，直至屏幕显示“120”秒倒计时"};
        }
    
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"已经出现“--”"};
        }
    
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，在关机状态下，长按“设置”按键，直至屏幕显示“--”，并等待开机完成"};
        }
    },
    
    /**
     * Smart-only, like iKEM_T4_W100. Its mode-two step uses a different key but reaches the same
     * dashes display named in the status.
     */
    iKEM_TS4_W100B(17) {
        
        @Override
        public String getTitle() {
            return "插头式智能温控器";
        }
    
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_ts4_slow};
        }
        
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"已经出现“--”"};
        }
    
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，在关机状态下，长按“定时”按键，直至屏幕显示“--”，并等待开机完成"};
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_ts4_w100b;
        }
        
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-TS4-W100B";
        }
    
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.Smart;
        }
    },
    
    /**
     * Shares its four mode texts with iKEAIR_S1 and iKEM_HP3 but has its own icon, guide images
     * and model.
     */
    iKEM_HP1(18) {
        @Override
        public String getTitle() {
            return "锅炉伴侣";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_hp1;
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_ikem_hp1_ap};
        }
    
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_ikem_hp1_smart};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-HP1";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.SmartAndAp;
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"指示灯已慢闪"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，先长按按键 5 秒，直至指示灯快闪，然后 10 秒内连续按 5 次按键，指示灯将由快闪变为慢闪"};
        }
    
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"指示灯已快闪"};
        }
    
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，长按按键 5 秒，直至指示灯快闪"};
        }
    },
    
    /**
     * T8 variant whose guide images and texts match iKEM_T8_W100; only the title, icon and model
     * differ.
     */
    iKEM_T8_W200(19) {
        @Override
        public String getTitle() {
            return "智能空调温控器";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_t8_w200;
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t8_ap};
        }
    
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t8_smart};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-T8-W200";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.SmartAndAp;
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"已经出现“AP”"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，在关机状态下，先长按最右侧按键，当屏幕显示“--”时，通过“方向键” 调节到屏幕显示“AP”，并等待开机完成"};
        }
    
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"已经出现“--”"};
        }
    
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，在关机状态下，长按最右侧按键，直至屏幕出现“--”，并等待开机完成"};
        }
    },
    
    /**
     * T8 variant with the shared T8 images and texts; see iKEM_T8_W100.
     */
    iKEM_T8_W300(20) {
        @Override
        public String getTitle() {
            return "空调地暖多功能温控器";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_t8_w300;
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t8_ap};
        }
    
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t8_smart};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-T8-W300";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.SmartAndAp;
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"已经出现“AP”"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，在关机状态下，先长按最右侧按键，当屏幕显示“--”时，通过“方向键” 调节到屏幕显示“AP”，并等待开机完成"};
        }
    
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"已经出现“--”"};
        }
    
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，在关机状态下，长按最右侧按键，直至屏幕出现“--”，并等待开机完成"};
        }
    },
    
    /**
     * T8 variant with the shared T8 images and texts. It declares getConfigMode before getModel,
     * but member order has no effect.
     */
    iKEM_T8_W500(21) {
        @Override
        public String getTitle() {
            return "智能新风控制器";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_t8_w500;
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t8_ap};
        }
    
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_t8_smart};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.SmartAndAp;
        }
    
        @Override
        public String getModel() {
            return "iKEM-T8-W500";
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"已经出现“AP”"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，在关机状态下，先长按最右侧按键，当屏幕显示“--”时，通过“方向键” 调节到屏幕显示“AP”，并等待开机完成"};
        }
    
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"已经出现“--”"};
        }
    
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，在关机状态下，长按最右侧按键，直至屏幕出现“--”，并等待开机完成"};
        }
    },
    
    /**
     * AP-only entry with an empty model. Its mode-one texts describe a buzzer signal rather than
     * an indicator light. Smart images and mode-two texts are not overridden, so they come back
     * null.
     */
    WindowStyleMelnoNor(22) {
        @Override
        public String getTitle() {
            return "智能窗式新风";
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"已经连续按按钮，蜂鸣器长响中..."};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"主机接通电源后，按下设置键后，3 秒内快速连续按配网按键，蜂鸣器长响"};
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_image_guide_fresh_air};
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_window_fresh_air;
        }
        
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.AP;
        }
    },
    
    /**
     * AP-only entry. Its mode-one texts use the same fast-blink wording that SmartAndAp devices
     * such as iKEAIR_S1 return as mode two, so identical wording can belong to different modes on
     * different devices.
     */
    Socket_SW1(23) {
        
        @Override
        public String getTitle() {
            return "智能通断器";
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"指示灯已快闪"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，长按按键 5 秒，直至指示灯快闪"};
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_socket_sw1_ap};
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_socket_sw1;
        }
        
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-SW1";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.AP;
        }
    },
    
    /**
     * Same mode-one texts as Socket_SW1, with its own image, icon and model.
     */
    Socket_SW6(24) {
        @Override
        public String getTitle() {
            return "智能通断器PRO";
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"指示灯已快闪"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，长按按键 5 秒，直至指示灯快闪"};
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_socket_sw6_ap};
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_socket_sw6;
        }
        
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-SW6";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.AP;
        }
    },
    
    /**
     * iKEM_SP4, iKEM_SP3 and iKEM_SP2 share one title. SP4 and SP3 are AP-only, while SP2 is
     * Smart-only, and SP2's mode-two step matches SP4's mode-one step word for word.
     */
    iKEM_SP4(25) {
        @Override
        public String getTitle() {
            return "智能电工开关";
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"指示灯已快闪"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，在 60 秒内长按任意键 5 秒，直至指示灯快闪"};
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_switch_sp4_ap};
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_sp4;
        }
        
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            // This model string has a suffix after the model code, as do SP3 and SP2. Code that
            // compares models must not expect the bare model code here.
            return "iKEM-SP4系列";
        }
    
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.AP;
        }
    },
    
    /**
     * AP-only. Its step starts with five short presses on any key before the long press, unlike
     * SP4's single long press.
     */
    iKEM_SP3(26) {
        @Override
        public String getTitle() {
            return "智能电工开关";
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"指示灯已快闪"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，选择任意一个键，先短按 5 次，然后长按，直至指示灯快闪"};
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_switch_sp3_ap};
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_sp3;
        }
        
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-SP3系列";
        }
    
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.AP;
        }
    },
    
    /**
     * Smart-only, so its AP images and mode-one texts fall back to empty arrays.
     */
    iKEM_SP2(27) {
        @Override
        public String getTitle() {
            return "智能电工开关";
        }
    
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_switch_sp2_smart};
        }
    
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"指示灯已快闪"};
        }
    
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，在 60 秒内长按任意键 5 秒，直至指示灯快闪"};
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_sp2;
        }
        
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-SP2系列";
        }
    
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.Smart;
        }
    },
    
    /**
     * AP-only device whose step is three presses rather than a long press. It has no smart images
     * or mode-two texts, so those getters return null.
     */
    iKEH_M1(28) {
        @Override
        public String getTitle() {
            return "智能窗帘电机";
        }
    
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikeh_m1_w10;
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_ikeh_m1_ap};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
    
        @Override
        public String getModel() {
            return "iKEH-M1";
        }
    
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.AP;
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"指示灯已快闪"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，连续按 3 次按键，直至指示灯快闪"};
        }
    },
    
    /**
     * QrCode entry. Among the guide groups it overrides only the Qr getters, so the mode-one
     * getters return empty arrays and the smart-image and mode-two getters return null. Its model
     * is empty, like every camera entry.
     */
    CameraWireless(29) {
        @Override
        public String getTitle() {
            return "无线枪机";
        }
    
        @Override
        public String[] getQrVoiceStatus() {
            return new String[]{"已听到语音提示"};
        }
    
        @Override
        public String[] getQrVoiceSteps() {
            return new String[]{"设备通电后，长按复位按键，直至听到语音提示：“设备已复位”"};
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_camera_wireless;
        }
    
        @Override
        public Integer[] getQrGuideImages() {
            return new Integer[]{R.drawable.config_device_image_guide_camera_wreless};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
    
        @Override
        public String getModel() {
            return "";
        }
    
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.QrCode;
        }
    },
    
    /**
     * Wired entry and the only constant that overrides the Wired getters. Every other constant
     * gets empty arrays from them.
     */
    CameraWired(30) {
        @Override
        public String getTitle() {
            return "有线枪机（电信款通用）";
        }
    
        @Override
        public String[] getWiredVoiceStatus() {
            return new String[]{"已听到语音提示"};
        }
    
        @Override
        public String[] getWiredVoiceSteps() {
            return new String[]{"设备通电后，连接网线，并听到语音提示：“网络连接成功”"};
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_camera_wired;
        }
    
        @Override
        public Integer[] getWiredGuideImages() {
            return new Integer[]{R.drawable.config_device_image_guide_camera_wired};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
    
        @Override
        public String getModel() {
            return "";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.Wired;
        }
    },
    
    /**
     * Same Qr status and step texts as CameraWireless, with a different image and icon.
     */
    CameraShake(31) {
        @Override
        public String getTitle() {
            return "无线云台机";
        }
    
        @Override
        public String[] getQrVoiceStatus() {
            return new String[]{"已听到语音提示"};
        }
    
        @Override
        public String[] getQrVoiceSteps() {
            return new String[]{"设备通电后，长按复位按键，直至听到语音提示：“设备已复位”"};
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_camera_shake;
        }
    
        @Override
        public Integer[] getQrGuideImages() {
            return new Integer[]{R.drawable.config_device_image_guide_camera_shake};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
    
        @Override
        public String getModel() {
            return "";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.QrCode;
        }
    },
    
    /**
     * SmartAndAp device whose four mode texts match iKEAIR_S1 and iKEM_HP1. getEffectiveMode
     * resolves it to Smart.
     */
    iKEM_HP3(32) {
        @Override
        public String getTitle() {
            return "智能温控伴侣";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_hp3;
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_ikem_hp3_ap};
        }
    
        @Override
        public Integer[] getSmartGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_ikem_hp3_smart};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
        
        @Override
        public String getModel() {
            return "iKEM-HP3";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.SmartAndAp;
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"指示灯已慢闪"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            return new String[]{"设备通电后，先长按按键 5 秒，直至指示灯快闪，然后 10 秒内连续按 5 次按键，指示灯将由快闪变为慢闪"};
        }
    
        @Override
        public String[] getModeTwoStatus() {
            return new String[]{"指示灯已快闪"};
        }
    
        @Override
        public String[] getModeTwoSteps() {
            return new String[]{"设备通电后，长按按键 5 秒，直至指示灯快闪"};
        }
    },
    
    /**
     * AP-only device. It has no smart images or mode-two texts, so those getters return null.
     */
    iKEM_WT8(33) {
        @Override
        public String getTitle() {
            return "智能桌面式温控器";
        }
    
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ikem_wt8;
        }
    
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[]{R.drawable.config_device_anim_guide_ikem_wt8_ap};
        }
    
        @Override
        public Intent getGuideIntent() {
            return new Intent(App.context, ConfigDeviceGuideActivity.class);
        }
    
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.AP;
        }
    
        @Override
        public String getModel() {
            return "iKEM-WT8";
        }
    
        @Override
        public String[] getModeOneStatus() {
            return new String[]{"指示灯已快闪"};
        }
    
        @Override
        public String[] getModeOneSteps() {
            // The step text contains a newline character, splitting it into a step line and a
            // following note line.
            return new String[]{"设备通电后，先长按按键 5 秒，直至指示灯快闪\n*仅温控伴侣需要配网"};
        }
    },
    
    /**
     * Generic smart-configuration entry with code 1. It defines no guide texts or intent, so
     * getGuideIntent and the mode-two getters return null and the mode-one getters return empty
     * arrays. Its title comes from a string resource through App.context, which must be set before
     * getTitle is called.
     */
    SmartConfig(1) {
        @Override
        public String getTitle() {
            return App.context.getString(R.string.title_smart_config);
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_smart;
        }
        
        @Override
        public String getModel() {
            return "";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.Smart;
        }
    
        // Returns null just as the base method does, so this override leaves the result unchanged.
        @Override
        public Integer[] getSmartGuideImages() {
            return null;
        }
    },
    
    /**
     * Generic AP entry with code 2. Its title is also read through App.context. getGuideIntent is
     * not overridden and returns null, unlike every device entry.
     */
    ApConfig(2) {
        @Override
        public String getTitle() {
            return App.context.getString(R.string.title_ap_config);
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_ap;
        }
        
        // Returns the same empty array as the base method.
        @Override
        public Integer[] getApGuideImages() {
            return new Integer[0];
        }
        
        @Override
        public String getModel() {
            return "";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.AP;
        }
    },
    
    /**
     * Bluetooth entry with code 3 and the only constant in Bluetooth mode. No guide images, texts
     * or intent are defined, so all the base fallbacks apply, including null smart images and null
     * guide intent.
     */
    BluetoothConfig(3) {
        @Override
        public String getTitle() {
            return "蓝牙配网";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_bluetooth;
        }
        
        @Override
        public String getModel() {
            return "";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.Bluetooth;
        }
    },
    
    /**
     * Code 0 entry, declared last, in Smart mode with no guide content. Its smart images, mode-two
     * texts and guide intent are null.
     */
    Other(0) {
        @Override
        public String getTitle() {
            return "其他设备";
        }
        
        @Override
        public int getIconRes() {
            return R.drawable.config_device_type_icon_other;
        }
        
        @Override
        public String getModel() {
            return "";
        }
        
        @Override
        public ConfigMode getConfigMode() {
            return ConfigMode.Smart;
        }
        
        @Override
        public Integer[] getSmartGuideImages() {
            return null;
        }
    };
    
    /**
     * Codes are distinct across all twenty-six constants but do not follow declaration order. A
     * lookup by code therefore has to search values() rather than index into it.
     */
    public final int code;
    
    /**
     * Enum constructors run once per constant when the class initialises, so each code is fixed
     * for the life of the process.
     */
    DeviceType(int code) {
        this.code = code;
    }
    
    /**
     * The default is an empty string. SmartConfig, ApConfig, BluetoothConfig, Other,
     * WindowStyleMelnoNor and the three camera entries also return an empty string explicitly.
     */
    public String getModel() {
        // Several constants share this value, so a model string cannot be mapped back to a single
        // constant.
        return "";
    }
    
    // A device that supports both modes is configured with smart config by default
    public ConfigMode getEffectiveMode() {
        // Worked cases: iKEAIR_S1 reports SmartAndAp and comes out as Smart. WindowStyleMelnoNor
        // reports AP and stays AP, and CameraWired stays Wired. The == comparison works because
        // enum constants are singletons.
        if (getConfigMode() == ConfigMode.SmartAndAp) {
            return ConfigMode.Smart;
        }
        // getConfigMode is called a second time here, and every constant returns a fixed value
        // from it, so both calls agree.
        return getConfigMode();
    }
    
    /**
     * Every constant overrides this, so no current constant reaches the null. A new constant that
     * omitted it would also make getEffectiveMode return null.
     */
    public ConfigMode getConfigMode() {
        return null;
    }
    
    /**
     * Every constant overrides getTitle and getIconRes, so these fallbacks apply only to a
     * constant added without them.
     */
    public String getTitle() {
        return "";
    }
    
    public int getIconRes() {
        return R.drawable.ic_help_70dp;
    }
    
    //连接配网


    public Integer[] getApGuideImages() {
        // The AP, Qr and Wired image getters fall back to an empty array, whereas
        // getSmartGuideImages falls back to null.
        return new Integer[0];
    }
    
    
    //二维码配网
    
    public Integer[] getQrGuideImages() {
        // Overridden only by CameraWireless and CameraShake; every other constant gets this empty
        // array.
        return new Integer[0];
    }
    
    /**
     * Qr status and steps are overridden only by CameraWireless and CameraShake, each with a
     * single identical entry.
     */
    public String[] getQrVoiceStatus() {
        return new String[0];
    }
    
    public String[] getQrVoiceSteps() {
        return new String[0];
    }
    
    //智能配网
    
    public Integer[] getSmartGuideImages() {
        // Returns null rather than an empty array. Every AP-only device, every camera, ApConfig
        // and BluetoothConfig inherit this null, so a caller must test for null before reading
        // length.
        return null;
    }
    
    /**
     * Mode-one getters fall back to empty arrays, but mode-two getters fall back to null, so the
     * two groups need different emptiness checks.
     */
    public String[] getModeOneStatus() {
        return new String[0];
    }
    
    public String[] getModeOneSteps() {
        return new String[0];
    }
    
    /**
     * Null for every AP-only device, every camera and all four generic entries, since none of them
     * override mode two.
     */
    public String[] getModeTwoStatus() {
        return null;
    }
    
    public String[] getModeTwoSteps() {
        return null;
    }
    
    //有线配网
    
    public Integer[] getWiredGuideImages() {
        // Overridden only by CameraWired, together with the two Wired text getters below.
        return new Integer[0];
    }
    
    public String[] getWiredVoiceStatus() {
        return new String[0];
    }
    
    public String[] getWiredVoiceSteps() {
        return new String[0];
    }
    
    /**
     * Null for SmartConfig, ApConfig, BluetoothConfig and Other. Every device entry returns a new
     * Intent for ConfigDeviceGuideActivity built on App.context, so a caller must check for null
     * before starting it.
     */
    public Intent getGuideIntent() {
        return null;
    }
}
