/*
 * Facebook sharing module kept as one lazily created instance, so its callback manager and current
 * fbShareDialog are shared by all callers. init must run before onActivityResult or doShare,
 * because it creates the CallbackManager that both use. doShare builds a fresh a_2 for each share
 * and registers a FacebookCallback that reports the outcome through ralviLinCallBack. It then
 * picks one private share method by type, and each of those passes its built content to
 * fbShareDialog.j.
 */
package com.ralvilin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.ralvilin.RalviLinBase;
import com.elvano.bcore.module.ralvilin.RalviLinBean;
import com.elvano.bcore.module.ralvilin.RalviLinUtils;

import m1.e_2;
import m1.f_2;
import m1.i_2;
import m1.j_2;
import m1.l_2;
import m1.m_2;

import n1.a_2;

public class RalviLinFacebook extends RalviLinBase {

    private static RalviLinFacebook instance;
    private RalviLinFacebook() {
    }

    /**
     * synchronized so that two threads calling at once cannot each see null and create separate
     * instances.
     */
    public synchronized static RalviLinFacebook getInstance() {
        if (instance == null) {
            instance = new RalviLinFacebook();
        }
        return instance;
    }

    private CallbackManager callbackManager ;


    /**
     * Replaced on every doShare; the private share methods read it, so they only work after
     * doShare has assigned it.
     */
    private a_2 fbShareDialog;

    private String platformName = "Facebook";
    @Override
    public String getPlatformName() {
        return platformName;
    }

    @Override
    public boolean isAppInstalled() {
        // True if either of the two package names is installed; the second is checked only when
        // the first is missing.
        return RalviLinUtils.checkAppInstalled(mActivity,"com.facebook.katana")
                ||RalviLinUtils.checkAppInstalled(mActivity,"com.facebook.orca");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is how the FacebookCallback registered in doShare receives the result of
        // the share.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        callbackManager = CallbackManager.Factory.create();
    }

    private void shareText(String content){
        BCoreLog.d("ralviLin shareText == "+content);
        // When a_2.n(f_2.class) is false, nothing is shared and no ralviLinCallBack is fired.
        if (a_2.n(f_2.class)) {

            e_2 quote = new e_2.a_2().e(content).a();

            f_2 linkContent = new f_2.a_2()
                    .m(quote)
                    .n();

            fbShareDialog.j(linkContent);  // Show facebook ShareDialog
        }
    }
    private void shareUrl(String content,String url){
        BCoreLog.d("ralviLin shareUrl == "+url);
        if (a_2.n(f_2.class)) {

            e_2 quote = new e_2.a_2().e(content).a();
            f_2 linkContent = new f_2.a_2()
                    .h(Uri.parse(url))
                    .m(quote)
                    .n();
            fbShareDialog.j(linkContent);
        }
    }
    private void shareImage(String imgPath){
        BCoreLog.d("ralviLin shareImage == "+imgPath);
        if (a_2.n(j_2.class)) {
            // The bean's images value is treated as a local file path and decoded straight into a
            // Bitmap.
            Bitmap image = BitmapFactory.decodeFile(imgPath);
            i_2 photo = new i_2.a_2()
                    .k(image)
                    .d();
            j_2 content = new j_2.a_2()
                    .n(photo)
                    .p();
            fbShareDialog.j(content);
        }
    }
    private void shareVideo(String videoPath){
        BCoreLog.d("ralviLin shareVideo == "+videoPath);
        if (a_2.n(m_2.class)) {
            l_2 shareVideo = new l_2.a_2()
                    .h(RalviLinUtils.getUriFromPath(mActivity,videoPath))
                    .d();
            m_2 content = new m_2.a_2()
                    .s(shareVideo)
                    .n();
            fbShareDialog.j(content);
        }
    }

    @Override
    public void doShare(int type, RalviLinBean ysb) {
        BCoreLog.d("ralviLin 点击了facebook 分享");
        fbShareDialog = new a_2(mActivity);
        // The callback is registered before any share call, so a result routed through
        // onActivityResult already finds it.
        fbShareDialog.h(callbackManager, new FacebookCallback<com.facebook.share.a_2>() {
            @Override
            public void onSuccess(com.facebook.share.a_2 result) {
                BCoreLog.d("ralviLin 分享成功");
                // Result codes sent to ralviLinCallBack: 1 success, 2 cancel, 3 failure or
                // exception.
                ralviLinCallBack(1,platformName,"分享成功");
            }

            @Override
            public void onCancel() {
                BCoreLog.d("ralviLin 分享取消");
                ralviLinCallBack(2,platformName,"分享取消");
            }

            @Override
            public void onError(FacebookException error) {
                BCoreLog.d("ralviLin 分享失败:"+error);
                ralviLinCallBack(3,platformName,"分享失败");
            }
        });

        // Types other than 5, 6 and 7 match no branch, so nothing is shared and no callback fires.
        // Any exception while building or passing content is caught and reported once with code 3.
        try {
            if (6==type) {//图片
                shareImage(ysb.getImages());
            }
            else if (7==type) {//视频
                shareVideo(ysb.getVideoUrl());
            }
            else if(5==type){
                // TextUtils.isEmpty treats both null and "" as empty, so such a bean shares only
                // its content as a quote, while any non-empty url is parsed with Uri.parse and
                // attached alongside the quote.
                if(TextUtils.isEmpty(ysb.getUrl())){
                    shareText(ysb.getContent());
                }else{
                    shareUrl(ysb.getContent(), ysb.getUrl());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            ralviLinCallBack(3,platformName,"分享异常");
        }
    }
}
