/*
 * ralviLin is the entry point: it throttles calls, stores the request map and current activity,
 * rebuilds the picker rows from RalviLinModule's registered platforms, then hands off to
 * dealShare. dealShare checks the map, picks a share type from which fields are set, builds a
 * RalviLinBean, and then either dispatches to the platform named by the map's code (via
 * setPlatform) or opens the grid dialog (show). Outcomes go through RalviLinBase.ralviLinCallBack,
 * not return values. The dialog's click and dismiss listeners read shareType and isDialogCallBack
 * when they fire, not when show runs.
 */
package com.elvano.bcore.module.ralvilin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that turns a share request map into a share through a registered RalviLinBase, either
 * directly by platform code or through a bottom picker dialog. Its fields persist, so each call
 * overwrites the map, activity, shareType and selected platform.
 */
public class RalviLinHandler {
    /**
     * Holder class: the JVM creates the instance the first time getInstance touches this class,
     * and class initialization runs it only once, even across threads.
     */
    private static class InstanceImpl {
        private static final RalviLinHandler mInstance = new RalviLinHandler();
    }

    public static final RalviLinHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private Activity mActivity;
    private Map<String, Object> map;
    /**
     * Picker rows. Each map holds platformIcon (a drawable id), platformName (the label shown) and
     * platform (the key compared with RalviLinBase.getPlatformName). initPlatformDate rebuilds it
     * on every call.
     */
    private ArrayList<HashMap<String, Object>> platfromItem = new ArrayList<HashMap<String, Object>>();
    /**
     * The list RalviLinModule registers into, fetched again on every call by initPlatformDate.
     */
    private ArrayList<RalviLinBase> platformArr;
    /**
     * Label chosen by setPlatform. It goes into the bean and into the "client missing" callback.
     */
    private String platformName;
    /**
     * Key chosen by setPlatform and compared with each registered platform's getPlatformName.
     */
    private String mPlatform;
    /**
     * Set by dealShare: 7 when videoUrl is given, 6 when images is given, otherwise 5.
     */
    private int shareType;
    /**
     * Set on a grid click, so that the dismiss listener does not report the dismissal as a
     * cancellation.
     */
    private boolean isDialogCallBack = false;
    /**
     * Time in milliseconds of the last call that passed the throttle in ralviLin.
     */
    private long mLastClickTime=0;


    /**
     * Adds two rows with the same QQ key. They differ only in label, and the label later becomes
     * the bean's platform type.
     */
    private void addQQMap() {
        HashMap<String, Object> qq_map = new HashMap<>();
        qq_map.put("platformIcon", getIconRes("qq"));
        qq_map.put("platformName", "QQ");
        qq_map.put("platform", "QQ");
        HashMap<String, Object> qqzone_map = new HashMap<>();
        qqzone_map.put("platformIcon", getIconRes("qzone"));
        qqzone_map.put("platformName", "QQ空间");
        qqzone_map.put("platform", "QQ");
        platfromItem.add(qq_map);
        platfromItem.add(qqzone_map);
    }

    /**
     * Adds three rows with the WeChat key, told apart only by label, the same way as addQQMap.
     */
    private void addWeChatMap() {
        HashMap<String, Object> wechat_map = new HashMap<>();
        wechat_map.put("platformIcon", getIconRes("wechat"));
        wechat_map.put("platformName", "微信");
        wechat_map.put("platform", "WeChat");
        HashMap<String, Object> timeline_map = new HashMap<>();
        timeline_map.put("platformIcon", getIconRes("timeline"));
        timeline_map.put("platformName", "朋友圈");
        timeline_map.put("platform", "WeChat");
        HashMap<String, Object> favorite_map = new HashMap<>();
        favorite_map.put("platformIcon", getIconRes("favorite"));
        favorite_map.put("platformName", "微信收藏");
        favorite_map.put("platform", "WeChat");
        platfromItem.add(wechat_map);
        platfromItem.add(timeline_map);
        platfromItem.add(favorite_map);
    }

    private void addWeiboMap() {
        HashMap<String, Object> weibo_map = new HashMap<>();
        weibo_map.put("platformIcon", getIconRes("weibo"));
        weibo_map.put("platformName", "微博");
        weibo_map.put("platform", "Weibo");
        platfromItem.add(weibo_map);
    }

    /**
     * Reads the request from the stored map, rejects it when nothing shareable or its local file
     * is missing, and otherwise shares directly or through the picker.
     */
    private void dealShare() {
        BCoreLog.d("RalviLin enter map:" + map);

        // A numeric code string decoded by setPlatform. When empty, the picker dialog is shown
        // instead.
        String platform = StringUtil.toString(map.get("platform"));

        String title = StringUtil.toString(map.get("title"));
        String content = StringUtil.toString(map.get("content"));
        String images = StringUtil.toString(map.get("images"));
        String url = StringUtil.toString(map.get("url"));
        String videoUrl = StringUtil.toString(map.get("videoUrl"));

        // A title alone is not enough: with content, images, videoUrl and url all empty, code 3 is
        // reported and nothing is shared.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(images) && TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(url)) {
            BCoreLog.d("RalviLin 暂不支持该分享类型");
            RalviLinBase.ralviLinCallBack(3, platform, "RalviLin 暂不支持该分享类型");
            return;
        }

        // Video takes priority over images, and images over text. With both videoUrl and images
        // set, shareType becomes 7 and only the video path is checked.
        if (!TextUtils.isEmpty(videoUrl)) {
            // Both file branches treat the value as a local path and only test that it exists.
            File file = new File(videoUrl);

            if (!file.exists()) {
                BCoreLog.d("ralviLin 分享视频不存在");
                RalviLinBase.ralviLinCallBack(3, platform, "分享文件不存在");
                return;
            }
            shareType = 7;
        } else if (!TextUtils.isEmpty(images)) {
            File file = new File(images);
            if (!file.exists()) {
                BCoreLog.d("ralviLin 分享文件不存在");
                RalviLinBase.ralviLinCallBack(3, platform, "分享文件不存在");
                return;
            }
            shareType = 6;
        } else {
            // Reached when only content and/or url are set, so no file is checked.
            shareType = 5;
        }

        // Built after validation, so a rejected request never creates a bean.
        RalviLinBean ralviLinBean = getRalviLinBean(title, content, images, url, videoUrl);

        if (TextUtils.isEmpty(platform)) {
            show(ralviLinBean);
        } else {
            // Fills platformName and mPlatform from the code. For example, "6" gives label "QQ空间"
            // and key "QQ".
            setPlatform(platform);
            for (int i = 0; i < platformArr.size(); i++) {
                // For the WeChat and QQ keys, the bean carries the label as its platform type,
                // e.g. code "3" gives "朋友圈".
                if ("WeChat".equals(mPlatform) || "QQ".equals(mPlatform)) {
                    ralviLinBean.setPlatformType(platformName);
                }
                // A code whose key matches no registered platform ends here with no share and no
                // callback.
                if (platformArr.get(i).getPlatformName().equals(mPlatform)) {

                    if (platformArr.get(i).isAppInstalled()) {
                        platformArr.get(i).doShare(shareType, ralviLinBean);
                    } else {
                        // Code 4 is reported with the label, not the key.
                        RalviLinBase.ralviLinCallBack(4, platformName, "分享失败,客户端不存在");
                    }
                }
            }
        }

    }

    /**
     * The drawable name is "ralvilin_" plus the lowercased name, e.g. "Facebook" becomes
     * "ralvilin_facebook".
     */
    private int getIconRes(String name) {
        String iconName = "ralvilin_";
        name = name.toLowerCase();
        iconName += name;
        return ResourceKey.getDrawableIdentifier(mActivity, iconName);
    }

    /**
     * Copies only non-empty values, so empty fields stay as a new RalviLinBean leaves them.
     */
    private RalviLinBean getRalviLinBean(String title, String content, String images, String url, String videoUrl) {
        RalviLinBean ralviLinBean = new RalviLinBean();

        if (!TextUtils.isEmpty(title)) {
            ralviLinBean.setTitle(title);
        }

        if (!TextUtils.isEmpty(content)) {
            ralviLinBean.setContent(content);
        }
        if (!TextUtils.isEmpty(images)) {
            ralviLinBean.setImages(images);
        }
        if (!TextUtils.isEmpty(url)) {
            ralviLinBean.setUrl(url);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            ralviLinBean.setVideoUrl(videoUrl);
        }

        return ralviLinBean;
    }

    /**
     * Rebuilds the picker rows from the registered platforms. For example, WeChat and Facebook
     * registered in that order give four rows: three WeChat rows, then one Facebook row whose icon
     * comes from "ralvilin_facebook".
     */
    private void initPlatformDate() {
        platformArr = RalviLinModule.getInstance().getPlatformArr();
        // The row list outlives each call, so clearing it keeps repeated calls from duplicating
        // rows.
        platfromItem.clear();
        for (int i = 0; i < platformArr.size(); i++) {
            String platformName = platformArr.get(i).getPlatformName();
            if ("WeChat".equals(platformName)) {
                //微信
                addWeChatMap();
            } else if ("QQ".equals(platformName)) {
                //qq
                addQQMap();
            } else if ("Weibo".equals(platformName)) {
                addWeiboMap();
                //微博
            } else {
                // This local map hides the request map field inside this branch.
                HashMap<String, Object> map = new HashMap<>();
                map.put("platformIcon", getIconRes(platformName));
                map.put("platformName", platformName);
                map.put("platform", platformName);
                platfromItem.add(map);
            }
        }
    }

    /**
     * Decodes the numeric code into label and key. "9" and "10" both give Kakao, and an unlisted
     * or empty code leaves both fields as an earlier call set them.
     */
    private void setPlatform(String platform) {
        if (!TextUtils.isEmpty(platform)) {
            switch (platform) {
                case "1":
                    platformName = "微博";
                    mPlatform = "Weibo";
                    break;
                case "2":
                    platformName = "微信";
                    mPlatform = "WeChat";
                    break;
                case "3":
                    platformName = "朋友圈";
                    mPlatform = "WeChat";
                    break;
                case "4":
                    platformName = "微信收藏";
                    mPlatform = "WeChat";
                    break;
                case "5":
                    platformName = "QQ";
                    mPlatform = "QQ";
                    break;
                case "6":
                    platformName = "QQ空间";
                    mPlatform = "QQ";
                    break;
                case "7":
                    platformName = "Facebook";
                    mPlatform = "Facebook";
                    break;
                case "8":
                    platformName = "Instagram";
                    mPlatform = "Instagram";
                    break;
                case "9":
                case "10":
                    platformName = "Kakao";
                    mPlatform = "Kakao";
                    break;
                case "11":
                    platformName = "Line";
                    mPlatform = "Line";
                    break;
                case "12":
                    platformName = "Twitter";
                    mPlatform = "Twitter";
                    break;
                case "13":
                    platformName = "VKontakte";
                    mPlatform = "VKontakte";
                    break;
                case "14":
                    platformName = "TikTok";
                    mPlatform = "TikTok";
                    break;
            }
        }
    }

    /**
     * Shows a bottom sheet with one grid cell per picker row. The chosen row's key selects the
     * registered platform to share with.
     */
    private void show(final RalviLinBean ralviLinBean) {
        BCoreLog.d("RalviLin 拉起面板分享");
        // The style, layout and view ids are resolved from name strings through ResourceKey rather
        // than from generated R constants.
        int actionSheet = ResourceKey.getStyleIdentifier(mActivity, "ActionSheetDialogStyle");

        final Dialog dialog = new Dialog(mActivity, actionSheet);
        // Bottom gravity, zero decor padding, full width and wrap-content height make the dialog a
        // sheet along the bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);


        int layoutID = ResourceKey.getLayoutIdentifier(mActivity, "ralvilin_bottom_dialog");
        View contentView = LayoutInflater.from(mActivity).inflate(layoutID, null);
        GridView gridView = contentView.findViewById(ResourceKey.getIdIdentifier(mActivity, "gridview"));
        int itemID = ResourceKey.getLayoutIdentifier(mActivity, "ralvilin_dialog_item");
        int[] itemIDs = {
                ResourceKey.getIdIdentifier(mActivity, "item_img"),
                ResourceKey.getIdIdentifier(mActivity, "item_text")
        };

        // SimpleAdapter binds keys to views by position: platformIcon to item_img and platformName
        // to item_text.
        SimpleAdapter simpleAdapter = new SimpleAdapter(mActivity, platfromItem, itemID, new String[]{"platformIcon", "platformName"}, itemIDs);
        gridView.setAdapter(simpleAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The local names are swapped relative to the map keys: platformType holds the
                // label and platformName holds the platform key.
                String platformType = (String) platfromItem.get(position).get("platformName");
                String platformName = (String) platfromItem.get(position).get("platform");
                BCoreLog.d("RalviLin 点击了" + platformType + "分享");
                // Set before dismiss runs, so the dismiss listener skips its cancellation
                // callback.
                isDialogCallBack = true;
                for (int i = 0; i < platformArr.size(); i++) {
                    if ("WeChat".equals(platformName) || "QQ".equals(platformName)) {
                        ralviLinBean.setPlatformType(platformType);
                    }
                    if (platformName.equals(platformArr.get(i).getPlatformName())) {
                        if (platformArr.get(i).isAppInstalled()) {
                            platformArr.get(i).doShare(shareType, ralviLinBean);
                        } else {
                            RalviLinBase.ralviLinCallBack(4, platformType, "分享失败,客户端不存在");
                        }
                        // The dialog closes only when the row's key matches a registered platform,
                        // whether or not its app is installed.
                        dialog.dismiss();
                    }

                }
            }
        });
        dialog.setContentView(contentView);

        // Any dismissal not caused by a grid click, such as back or an outside touch, reports code
        // 3 with an empty platform.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BCoreLog.d("RalviLin onDismiss");
                if (isDialogCallBack) {
                    BCoreLog.d("RalviLin isDialogCallBack = true");
                    // Reset, so the next dialog starts ready to report a cancellation.
                    isDialogCallBack = false;
                } else {
                    RalviLinBase.ralviLinCallBack(3, "", "分享失败,取消弹框");
                }

            }
        });
        dialog.show();
    }

    /**
     * Records "share" in RalviLinConstants.FUN_NAME before sharing; calling ralviLin directly leaves
     * that field unchanged.
     */
    public void share(Map<String, Object> map) {
        RalviLinConstants.FUN_NAME = "share";
        ralviLin(map);
    }

    /**
     * Public entry point, reachable by name through RalviLinModule.callFunction.
     */
    public  void ralviLin(Map<String, Object> map) {
        // The map and activity are stored before the throttle check, so a call rejected by the
        // throttle still replaces them.
        this.map = map;
        mActivity = RalviLinModule.getInstance().getActivity();

        // For example, a call 1000 ms after an accepted one is ignored without moving
        // mLastClickTime, so a call 1600 ms after that accepted one goes through.
        if (System.currentTimeMillis() - mLastClickTime < 1500L) {
            BCoreLog.d("ralviLin calls too frequently");
            return;
        }
        mLastClickTime = System.currentTimeMillis();

        // Must run before dealShare, which reads platformArr, and before show, which renders
        // platfromItem.
        initPlatformDate();
        dealShare();

    }
}
