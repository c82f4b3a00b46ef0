package com.base.socializelib;

public final class R {
      
	public final  static  class color{
		public static final int bili_dynamic_main_color=	 com.calvalio.pub.R.color.bili_dynamic_main_color;
		public static final int color_primary=	 com.calvalio.pub.R.color.color_primary;
		public static final int color_primary_dark=	 com.calvalio.pub.R.color.color_primary_dark;
		public static final int socialize_FF20AAE2=	 com.calvalio.pub.R.color.socialize_FF20AAE2;	
		public static final int socialize_FFC0C0C0=	 com.calvalio.pub.R.color.socialize_FFC0C0C0;	
		public static final int socialize_FF505050=	 com.calvalio.pub.R.color.socialize_FF505050;	
		public static final int share_line_color=	 com.calvalio.pub.R.color.share_line_color;
		public static final int share_item_text_color=	 com.calvalio.pub.R.color.share_item_text_color;
		public static final int socialize_FF212121=	 com.calvalio.pub.R.color.socialize_FF212121;	
		public static final int share_title_text_color= com.calvalio.pub.R.color.share_title_text_color			;
		public static final int socialize_gray=	 com.calvalio.pub.R.color.socialize_gray;

	}
	
	
	public final static class id{
		public static final int socialize_bg= com.calvalio.pub.R.id.socialize_bg;
		public static final int socialize_content_ll= com.calvalio.pub.R.id.socialize_content_ll;
		public static final int socialize_share_title= com.calvalio.pub.R.id.socialize_share_title;
		public static final int socialize_line= com.calvalio.pub.R.id.socialize_line;
		public static final int socialize_shareboard_image= com.calvalio.pub.R.id.socialize_shareboard_image;
		public static final int socialize_shareboard_pltform_name= com.calvalio.pub.R.id.socialize_shareboard_pltform_name;
		public static final int socialize_share_cancle= com.calvalio.pub.R.id.socialize_share_cancle;
		public static final int socialize_share_scorollView= com.calvalio.pub.R.id.socialize_share_scorollView;
		public static final int wv_socialize_apple_login= com.calvalio.pub.R.id.wv_socialize_apple_login;
		public static final int tv_socialize_apple_title  =com.calvalio.pub.R.id.tv_socialize_apple_title;
		public static final int tv_socialize_refresh_submit= com.calvalio.pub.R.id.tv_socialize_refresh_submit;
		public static final int socialize_ll_error= com.calvalio.pub.R.id.socialize_ll_error;
		public static final int socialize_ll_load= com.calvalio.pub.R.id.socialize_ll_load;

		public static final int socialize_share_hsv= com.calvalio.pub.R.id.socialize_share_hsv;

		public static final int iv_socialize_apple_close= com.calvalio.pub.R.id.iv_socialize_apple_close;
		public static final int socialize_dynamic_id= com.calvalio.pub.R.id.socialize_dynamic_id;

	}
		   
	public final static class string{
		public final static int share_text_title= com.calvalio.pub.R.string.share_text_title;
		public final static int share_text_weixin_circle= com.calvalio.pub.R.string.share_text_weixin_circle;
		public final static int share_text_weixin= com.calvalio.pub.R.string.share_text_weixin;
		public final static int share_text_qq_zone= com.calvalio.pub.R.string.share_text_qq_zone;
		public final static int share_text_sina= com.calvalio.pub.R.string.share_text_sina;
		public final static int share_text_cancle= com.calvalio.pub.R.string.share_text_cancle;
		public final static int login_sdk_invalidParam= com.calvalio.pub.R.string.login_sdk_invalidParam;
		public final static int login_sdk_not_install= com.calvalio.pub.R.string.login_sdk_not_install;
		public final static int share_sdk_invalidParam= com.calvalio.pub.R.string.share_sdk_invalidParam;
		public final static int share_sdk_not_install= com.calvalio.pub.R.string.share_sdk_not_install;
		public final static int login_failed=			com.calvalio.pub.R.string.login_failed;
	 

	 
	 
		public final static int share_sdk_error=  com.calvalio.pub.R.string.share_sdk_error;
		public final static int share_sdk_success= com.calvalio.pub.R.string.share_sdk_success;
		public final static int share_sdk_close=    com.calvalio.pub.R.string.share_sdk_close;
		public final static int	 socialize_retry_net=  com.calvalio.pub.R.string.socialize_retry_net;
		public final static int socialize_refresh_ui= com.calvalio.pub.R.string.socialize_refresh_ui;
		public final static int bili_dynamic_following_version_not_support= com.calvalio.pub.R.string.bili_dynamic_following_version_not_support;
		public final static int bili_dynamic_following_file_not_exit= com.calvalio.pub.R.string.bili_dynamic_following_file_not_exit;
		public final static int bili_dynamic_upload_failure= com.calvalio.pub.R.string.bili_dynamic_upload_failure;
		public final static int bili_dynamic_dialog_msg_request_storage_permissions= com.calvalio.pub.R.string.bili_dynamic_dialog_msg_request_storage_permissions;
		public final static int bili_dynamic_dialog_btn_i_know= com.calvalio.pub.R.string.bili_dynamic_dialog_btn_i_know;
		public final static int  bili_dynamic_dialog_btn_i_know_v2= com.calvalio.pub.R.string.bili_dynamic_dialog_btn_i_know_v2;
		public final static int share_sdk_image_failed= com.calvalio.pub.R.string.share_sdk_image_failed;
		public final static int share_text_dt= com.calvalio.pub.R.string.share_text_dt;
		public final static int share_text_qq= com.calvalio.pub.R.string.share_text_qq;
		public final static int bili_dynamic_no_support_type= com.calvalio.pub.R.string.bili_dynamic_no_support_type;
		public final static int bili_dynamic_not_support_type= com.calvalio.pub.R.string.bili_dynamic_not_support_type;
		public final static int app_name= com.calvalio.pub.R.string.app_name;
	}
	 
	 
	 public final static class drawable
	 {
		public final static int weibosdk_empty_failed= com.calvalio.pub.R.drawable.weibosdk_empty_failed;
		public final static int socialize_close=  com.calvalio.pub.R.drawable.socialize_close;
		public final static int retry_btn_press=  com.calvalio.pub.R.drawable.retry_btn_press;
		public final static int retry_btn_selector=  com.calvalio.pub.R.drawable.retry_btn_selector;
		public final static int retry_btn_default= com.calvalio.pub.R.drawable.retry_btn_default;
		public final static int socialize_dialog_loading=	com.calvalio.pub.R.drawable.socialize_dialog_loading;
		public final static int socialize_anim_loading =com.calvalio.pub.R.drawable.socialize_anim_loading;

		public final static int share_content_bg= com.calvalio.pub.R.drawable.share_content_bg;//分享对话框背景
		public final static int share_line_bg=    com.calvalio.pub.R.drawable.share_line_bg;//对话框分割线背景
		public final static int socialize_shadow= com.calvalio.pub.R.drawable.socialize_shadow;
		public final static int  socialize_error_web=  com.calvalio.pub.R.drawable.socialize_error_web;
		public final static int  share_content_port_bg= com.calvalio.pub.R.drawable.share_content_port_bg;//分享对话框竖屏背景
		
		public static final int  qq= com.calvalio.pub.R.drawable.qq;
		public static final int  wxcircle= com.calvalio.pub.R.drawable.wxcircle;
		public static final int  wechat= com.calvalio.pub.R.drawable.wechat;
		public static final int  sina= com.calvalio.pub.R.drawable.sina;
		public static final int  qzone= com.calvalio.pub.R.drawable.qzone;
		public static final int  bili_dynamic_ic_progress_primary= com.calvalio.pub.R.drawable.bili_dynamic_ic_progress_primary;
		public static final int   dt= com.calvalio.pub.R.drawable.dt;
		public static final int   bili_dynamic_ic_progress_bg= com.calvalio.pub.R.drawable.bili_dynamic_ic_progress_bg;
		public static final int   bili_dynamic_ic_progress_secondary= com.calvalio.pub.R.drawable.bili_dynamic_ic_progress_secondary;
		public static final int   bili_dynamic_layerlist_progress_horizontal= com.calvalio.pub.R.drawable.bili_dynamic_layerlist_progress_horizontal;
		public static final int   weibosdk_common_shadow_top= com.calvalio.pub.R.drawable.weibosdk_common_shadow_top;
		public static final int  socialize_button_content_bg= com.calvalio.pub.R.drawable.socialize_button_content_bg;
	 
	 }

	
	
	public final static  class dimen
	{
		public static final int socialize_dimen_dp_48=com.calvalio.pub.R.dimen.socialize_dimen_dp_48;
		public static final int socialize_dimen_dp_60=com.calvalio.pub.R.dimen.socialize_dimen_dp_60;
		public static final int socialize_dimen_dp_80=com.calvalio.pub.R.dimen.socialize_dimen_dp_80;
		public static final int socialize_dimen_dp_30=com.calvalio.pub.R.dimen.socialize_dimen_dp_30;
		public static final int socialize_dimen_dp_36=com.calvalio.pub.R.dimen.socialize_dimen_dp_36;
		public static final int socialize_dimen_dp_16=com.calvalio.pub.R.dimen.socialize_dimen_dp_16;
		public static final int socialize_dimen_dp_20=com.calvalio.pub.R.dimen.socialize_dimen_dp_20;
		public static final int socialize_dimen_sp_16=com.calvalio.pub.R.dimen.socialize_dimen_sp_16;
		public static final int socialize_dimen_sp_14=com.calvalio.pub.R.dimen.socialize_dimen_sp_14;
		public static final int socialize_dimen_dp_280=com.calvalio.pub.R.dimen.socialize_dimen_dp_280;
		public static final int share_item_text_size= com.calvalio.pub.R.dimen.share_item_text_size;
		public static final int socialize_shareboard_size= com.calvalio.pub.R.dimen.socialize_shareboard_size;
		public static final int share_text_size= com.calvalio.pub.R.dimen.share_text_size;


	}
	
	
	
	//布局
	public final static  class layout
	{
		public static final int socialize_activity_apple_login=		com.calvalio.pub.R.layout.socialize_activity_apple_login;
		public static final int socialize_share_layout_l=		com.calvalio.pub.R.layout.socialize_share_layout_l;
		public static final int socialize_share_layout_p=		com.calvalio.pub.R.layout.socialize_share_layout_p;
		public static final int socialize_share_item=		com.calvalio.pub.R.layout.socialize_share_item;

	}
	 
	//动画
	public final static  class anim
	{
		public static final int  in= com.calvalio.pub.R.anim.in;
		public static final int   out= com.calvalio.pub.R.anim.out;
	}
	 
	public final static  class xml
	{
		public static final int  filepaths= com.calvalio.pub.R.xml.filepaths;
		public static final int  network_security_config= com.calvalio.pub.R.xml.network_security_config;
		public static final int   share_file_paths= com.calvalio.pub.R.xml.share_file_paths;
	}

	public final static  class style
	{
		public static final int  Share_BottomDialogAnimation= com.calvalio.pub.R.style.Share_BottomDialogAnimation;
		public static final int  Share_BottomDialogStyle= com.calvalio.pub.R.style.Share_BottomDialogStyle;
		public static final int  BiliDynamic_FullScreen_Translucent= com.calvalio.pub.R.style.BiliDynamic_FullScreen_Translucent;
		public static final int  BiliDynamic_AppTheme_NoActionBar= com.calvalio.pub.R.style.BiliDynamic_AppTheme_NoActionBar;
	}

}
