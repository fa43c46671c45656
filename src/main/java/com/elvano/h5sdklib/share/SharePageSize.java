/*
 * Converts layout sizes given in design units into pixels for the share panel. init reads the
 * display size, picks a 728 by 1330 design for portrait or 1330 by 728 for landscape, and shrinks
 * one screen dimension so that the scaled area keeps the design's aspect ratio. Every getter then
 * passes its design numbers through calculatePx, and all results stay 0 until init has run.
 */
package com.elvano.h5sdklib.share;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class SharePageSize {

	public static float DESIGN_WIDTH_PX = 728;
	public static float DESIGN_HIGHT_PX = 1330;	
	public static float screenWidthPx ;
	public static float screenhightPx ;
	/**
	 * Each axis scales on its own: x = sw / design width * fitted width, truncated to int.
	 */
	private static Point calculatePx(float sw,float sh){
		int x = (int) (sw/DESIGN_WIDTH_PX*screenWidthPx);
		int y = (int) (sh/DESIGN_HIGHT_PX*screenhightPx);
				
		return new Point(x,y);
	}
	
	public static Point getSharePageSize(Activity activity){
		// After init this branch is taken only in landscape, where the panel is 600 by 560 design
		// units instead of 560 by 600.
		if( DESIGN_WIDTH_PX >= DESIGN_HIGHT_PX){
			return calculatePx(600,560);
		}else{
			return calculatePx(560,600);
		}
	}
	public static Point getSharePageMargin(Activity activity){
		if( DESIGN_WIDTH_PX >= DESIGN_HIGHT_PX){
			return calculatePx(367,84);
		}else{
			return calculatePx(64,385);
		}
	}
	
	public static Point getShareCloseMargin(Activity activity){
		return calculatePx(258,442);
	}
	public static Point getShareTopicMargin(Activity activity){
		return calculatePx(34,35);
	}
	public static Point getShareTopicSize(Activity activity){
		return calculatePx(100,36);
	}
	public static Point getShareGridViewSize(Activity activity){
		if( DESIGN_WIDTH_PX >= DESIGN_HIGHT_PX){
			return calculatePx(568,308);
		}else{
			return calculatePx(568,308);
		}
	}

	public static Point getShareGridViewMargin(Activity activity){
		return calculatePx(0,116);
	}
	public static Point getShareItemSize(Activity activity){
		return calculatePx(142,154);
	}
	public static Point getShareImageSize(Activity activity){
		return calculatePx(80,80);

	}
	public static Point getShareItemImageMargin(Activity activity){
		return calculatePx(31,10);		
	}
	public static Point getShareTextViewMargin(Activity activity){
		return calculatePx(21,100);

	}
	public static Point getShareTextViewSize(Activity activity){
		return calculatePx(100,24);
		
	}
	public static int getShareMarginTop(Activity activity){
		return calculatePx(116,116).y;
	}
	public static int getShareMarginTopSecondLine(Activity activity){
		return calculatePx(154,154).y;
	}
	public static int getShareTwoTextViewXMargin(Activity activity){
		return calculatePx(142,142).x;
	}
	public static int getShareTwoIconXMargin(Activity activity){
		return calculatePx(142,142).x;
	}
	
	public static void init(Activity activity){
        DisplayMetrics metric = activity.getResources().getDisplayMetrics();
        screenWidthPx = (float)metric.widthPixels;
        screenhightPx = (float)metric.heightPixels;
        
        if(screenWidthPx >= screenhightPx){        	
        	DESIGN_WIDTH_PX = 1330;
        	DESIGN_HIGHT_PX = 728;
        }else{
        	DESIGN_WIDTH_PX = 728;
        	DESIGN_HIGHT_PX = 1330;
        }
        
        // Example for a portrait screen of 1080 by 1920: sw = 1330/728 ≈ 1.827 and sa ≈ 1.778, so
        // the width becomes 1920 / 1.827 ≈ 1051, and the panel's (560, 600) then comes out as 808
        // by 866 pixels.
        float sw = DESIGN_HIGHT_PX/ DESIGN_WIDTH_PX ;
        float sa = screenhightPx/screenWidthPx ;        

        
        // A screen relatively taller than the design gets its height cut to sw times its width;
        // otherwise its width is cut, so the design box always fits inside the real screen.
        if(sw < sa){
        	screenhightPx = sw*screenWidthPx;
        }else if(sw >= sa){
        	screenWidthPx = screenhightPx/sw;        	
        }        
	}

}
