package com.calvalio.floatball;

public final class R {

  public static final class anim {
    public static final int gsc_anim_fade_in = com.calvalio.pub.R.anim.gsc_anim_fade_in;

    public static final int gsc_anim_fade_out = com.calvalio.pub.R.anim.gsc_anim_fade_out;

    public static final int gsc_anim_pop_enter = com.calvalio.pub.R.anim.gsc_anim_pop_enter;

    public static final int gsc_anim_pop_exit = com.calvalio.pub.R.anim.gsc_anim_pop_exit;

    public static final int gsc_from_top = com.calvalio.pub.R.anim.gsc_from_top;

    public static final int gsc_no = com.calvalio.pub.R.anim.gsc_no;

    public static final int gsc_slide_in_left = com.calvalio.pub.R.anim.gsc_slide_in_left;

    public static final int gsc_slide_in_right = com.calvalio.pub.R.anim.gsc_slide_in_right;

    public static final int gsc_slide_out_left = com.calvalio.pub.R.anim.gsc_slide_out_left;

    public static final int gsc_slide_out_right = com.calvalio.pub.R.anim.gsc_slide_out_right;

    public static final int gsc_to_top = com.calvalio.pub.R.anim.gsc_to_top;

    public static final int in = com.calvalio.pub.R.anim.in;

    public static final int out = com.calvalio.pub.R.anim.out;
  }

  public static final class attr {
    public static final int bgColor = com.calvalio.pub.R.attr.bgColor;

    public static final int blurRadius = com.calvalio.pub.R.attr.blurRadius;

    public static final int bstrokeWidth = com.calvalio.pub.R.attr.bstrokeWidth;

    public static final int cornerRadius = com.calvalio.pub.R.attr.cornerRadius;

    public static final int downsampleFactor = com.calvalio.pub.R.attr.downsampleFactor;

    public static final int font = com.calvalio.pub.R.attr.font;

    public static final int fontProviderAuthority = com.calvalio.pub.R.attr.fontProviderAuthority;

    public static final int fontProviderCerts = com.calvalio.pub.R.attr.fontProviderCerts;

    public static final int fontProviderFetchStrategy = com.calvalio.pub.R.attr.fontProviderFetchStrategy;

    public static final int fontProviderFetchTimeout = com.calvalio.pub.R.attr.fontProviderFetchTimeout;

    public static final int fontProviderPackage = com.calvalio.pub.R.attr.fontProviderPackage;

    public static final int fontProviderQuery = com.calvalio.pub.R.attr.fontProviderQuery;

    public static final int fontStyle = com.calvalio.pub.R.attr.fontStyle;

    public static final int fontWeight = com.calvalio.pub.R.attr.fontWeight;

    public static final int gs_corner = com.calvalio.pub.R.attr.gs_corner;

    public static final int gs_isChecked = com.calvalio.pub.R.attr.gs_isChecked;

    public static final int gs_pressBgc = com.calvalio.pub.R.attr.gs_pressBgc;

    public static final int gs_text = com.calvalio.pub.R.attr.gs_text;

    public static final int halfBaseOfLeg = com.calvalio.pub.R.attr.halfBaseOfLeg;

    public static final int overlayColor = com.calvalio.pub.R.attr.overlayColor;

    public static final int padding = com.calvalio.pub.R.attr.padding;

    public static final int shadowColor = com.calvalio.pub.R.attr.shadowColor;

    public static final int strokeColor = com.calvalio.pub.R.attr.strokeColor;
  }

  public static final class color {
    public static final int bili_dynamic_main_color = com.calvalio.pub.R.color.bili_dynamic_main_color;

    public static final int color_primary = com.calvalio.pub.R.color.color_primary;

    public static final int color_primary_dark = com.calvalio.pub.R.color.color_primary_dark;

    public static final int cs_blue = com.calvalio.pub.R.color.cs_blue;

    public static final int cs_gray = com.calvalio.pub.R.color.cs_gray;

    public static final int cs_light_blue = com.calvalio.pub.R.color.cs_light_blue;

    public static final int cs_light_gray = com.calvalio.pub.R.color.cs_light_gray;

    public static final int cs_text_primary = com.calvalio.pub.R.color.cs_text_primary;

    public static final int cs_text_secondary = com.calvalio.pub.R.color.cs_text_secondary;

    public static final int cs_translucent_gray = com.calvalio.pub.R.color.cs_translucent_gray;

    public static final int dark_text = com.calvalio.pub.R.color.dark_text;

    public static final int fb_bg_80ffffff = com.calvalio.pub.R.color.fb_bg_80ffffff;

    public static final int fb_bg_99000000 = com.calvalio.pub.R.color.fb_bg_99000000;

    public static final int fb_bg_cc18191c = com.calvalio.pub.R.color.fb_bg_cc18191c;

    public static final int fb_bg_color = com.calvalio.pub.R.color.fb_bg_color;

    public static final int fb_black_333333 = com.calvalio.pub.R.color.fb_black_333333;

    public static final int fb_select_color = com.calvalio.pub.R.color.fb_select_color;

    public static final int fb_translucent_background = com.calvalio.pub.R.color.fb_translucent_background;

    public static final int fb_unselect_color = com.calvalio.pub.R.color.fb_unselect_color;

    public static final int gsc_bg_dialog_translucent_gray = com.calvalio.pub.R.color.gsc_bg_dialog_translucent_gray;

    public static final int gsc_color_00000000 = com.calvalio.pub.R.color.gsc_color_00000000;

    public static final int gsc_color_1E4FBDEA = com.calvalio.pub.R.color.gsc_color_1E4FBDEA;

    public static final int gsc_color_FF0F0F0F = com.calvalio.pub.R.color.gsc_color_FF0F0F0F;

    public static final int gsc_color_FF20AAE2 = com.calvalio.pub.R.color.gsc_color_FF20AAE2;

    public static final int gsc_color_FF212121 = com.calvalio.pub.R.color.gsc_color_FF212121;

    public static final int gsc_color_FF23ADE5 = com.calvalio.pub.R.color.gsc_color_FF23ADE5;

    public static final int gsc_color_FF333333 = com.calvalio.pub.R.color.gsc_color_FF333333;

    public static final int gsc_color_FF3F3F3F = com.calvalio.pub.R.color.gsc_color_FF3F3F3F;

    public static final int gsc_color_FF4FBDEA = com.calvalio.pub.R.color.gsc_color_FF4FBDEA;

    public static final int gsc_color_FF505050 = com.calvalio.pub.R.color.gsc_color_FF505050;

    public static final int gsc_color_FF666666 = com.calvalio.pub.R.color.gsc_color_FF666666;

    public static final int gsc_color_FF8D97AD = com.calvalio.pub.R.color.gsc_color_FF8D97AD;

    public static final int gsc_color_FF999999 = com.calvalio.pub.R.color.gsc_color_FF999999;

    public static final int gsc_color_FF99A2AA = com.calvalio.pub.R.color.gsc_color_FF99A2AA;

    public static final int gsc_color_FFAEB7C9 = com.calvalio.pub.R.color.gsc_color_FFAEB7C9;

    public static final int gsc_color_FFBEC5D3 = com.calvalio.pub.R.color.gsc_color_FFBEC5D3;

    public static final int gsc_color_FFC0C0C0 = com.calvalio.pub.R.color.gsc_color_FFC0C0C0;

    public static final int gsc_color_FFCCCCCC = com.calvalio.pub.R.color.gsc_color_FFCCCCCC;

    public static final int gsc_color_FFDDDDDD = com.calvalio.pub.R.color.gsc_color_FFDDDDDD;

    public static final int gsc_color_FFDEF2FB = com.calvalio.pub.R.color.gsc_color_FFDEF2FB;

    public static final int gsc_color_FFE7E7E7 = com.calvalio.pub.R.color.gsc_color_FFE7E7E7;

    public static final int gsc_color_FFEBEBEB = com.calvalio.pub.R.color.gsc_color_FFEBEBEB;

    public static final int gsc_color_FFEFEFEF = com.calvalio.pub.R.color.gsc_color_FFEFEFEF;

    public static final int gsc_color_FFF04C49 = com.calvalio.pub.R.color.gsc_color_FFF04C49;

    public static final int gsc_color_FFF2F4F6 = com.calvalio.pub.R.color.gsc_color_FFF2F4F6;

    public static final int gsc_color_FFF6FBFD = com.calvalio.pub.R.color.gsc_color_FFF6FBFD;

    public static final int gsc_color_FFFE8E3F = com.calvalio.pub.R.color.gsc_color_FFFE8E3F;

    public static final int gsc_color_FFFFFFFF = com.calvalio.pub.R.color.gsc_color_FFFFFFFF;

    public static final int gsc_color_ff202125 = com.calvalio.pub.R.color.gsc_color_ff202125;

    public static final int gsc_color_floating_ball_translucent_gray = com.calvalio.pub.R.color.gsc_color_floating_ball_translucent_gray;

    public static final int jig_FF20AAE2 = com.calvalio.pub.R.color.jig_FF20AAE2;

    public static final int jig_FF212121 = com.calvalio.pub.R.color.jig_FF212121;

    public static final int level_best_color = com.calvalio.pub.R.color.level_best_color;

    public static final int level_frozen_color = com.calvalio.pub.R.color.level_frozen_color;

    public static final int level_high_color = com.calvalio.pub.R.color.level_high_color;

    public static final int level_middle_color = com.calvalio.pub.R.color.level_middle_color;

    public static final int level_normal_color = com.calvalio.pub.R.color.level_normal_color;

    public static final int share_item_text_color = com.calvalio.pub.R.color.share_item_text_color;

    public static final int share_line_color = com.calvalio.pub.R.color.share_line_color;

    public static final int share_title_text_color = com.calvalio.pub.R.color.share_title_text_color;

    public static final int socialize_FF20AAE2 = com.calvalio.pub.R.color.socialize_FF20AAE2;

    public static final int socialize_FF212121 = com.calvalio.pub.R.color.socialize_FF212121;

    public static final int socialize_FF505050 = com.calvalio.pub.R.color.socialize_FF505050;

    public static final int socialize_FFC0C0C0 = com.calvalio.pub.R.color.socialize_FFC0C0C0;

    public static final int socialize_gray = com.calvalio.pub.R.color.socialize_gray;
  }

  public static final class dimen {
    public static final int bsgame_floatsdk_float_view_outside_distance = com.calvalio.pub.R.dimen.bsgame_floatsdk_float_view_outside_distance;

    public static final int gsc_dimen_dp_10 = com.calvalio.pub.R.dimen.gsc_dimen_dp_10;

    public static final int gsc_dimen_dp_100 = com.calvalio.pub.R.dimen.gsc_dimen_dp_100;

    public static final int gsc_dimen_dp_102 = com.calvalio.pub.R.dimen.gsc_dimen_dp_102;

    public static final int gsc_dimen_dp_105 = com.calvalio.pub.R.dimen.gsc_dimen_dp_105;

    public static final int gsc_dimen_dp_109 = com.calvalio.pub.R.dimen.gsc_dimen_dp_109;

    public static final int gsc_dimen_dp_11 = com.calvalio.pub.R.dimen.gsc_dimen_dp_11;

    public static final int gsc_dimen_dp_110 = com.calvalio.pub.R.dimen.gsc_dimen_dp_110;

    public static final int gsc_dimen_dp_113 = com.calvalio.pub.R.dimen.gsc_dimen_dp_113;

    public static final int gsc_dimen_dp_116 = com.calvalio.pub.R.dimen.gsc_dimen_dp_116;

    public static final int gsc_dimen_dp_12 = com.calvalio.pub.R.dimen.gsc_dimen_dp_12;

    public static final int gsc_dimen_dp_120 = com.calvalio.pub.R.dimen.gsc_dimen_dp_120;

    public static final int gsc_dimen_dp_122 = com.calvalio.pub.R.dimen.gsc_dimen_dp_122;

    public static final int gsc_dimen_dp_125 = com.calvalio.pub.R.dimen.gsc_dimen_dp_125;

    public static final int gsc_dimen_dp_128 = com.calvalio.pub.R.dimen.gsc_dimen_dp_128;

    public static final int gsc_dimen_dp_14 = com.calvalio.pub.R.dimen.gsc_dimen_dp_14;

    public static final int gsc_dimen_dp_140 = com.calvalio.pub.R.dimen.gsc_dimen_dp_140;

    public static final int gsc_dimen_dp_144 = com.calvalio.pub.R.dimen.gsc_dimen_dp_144;

    public static final int gsc_dimen_dp_15 = com.calvalio.pub.R.dimen.gsc_dimen_dp_15;

    public static final int gsc_dimen_dp_150 = com.calvalio.pub.R.dimen.gsc_dimen_dp_150;

    public static final int gsc_dimen_dp_154 = com.calvalio.pub.R.dimen.gsc_dimen_dp_154;

    public static final int gsc_dimen_dp_16 = com.calvalio.pub.R.dimen.gsc_dimen_dp_16;

    public static final int gsc_dimen_dp_160 = com.calvalio.pub.R.dimen.gsc_dimen_dp_160;

    public static final int gsc_dimen_dp_17 = com.calvalio.pub.R.dimen.gsc_dimen_dp_17;

    public static final int gsc_dimen_dp_173 = com.calvalio.pub.R.dimen.gsc_dimen_dp_173;

    public static final int gsc_dimen_dp_177 = com.calvalio.pub.R.dimen.gsc_dimen_dp_177;

    public static final int gsc_dimen_dp_178 = com.calvalio.pub.R.dimen.gsc_dimen_dp_178;

    public static final int gsc_dimen_dp_18 = com.calvalio.pub.R.dimen.gsc_dimen_dp_18;

    public static final int gsc_dimen_dp_180 = com.calvalio.pub.R.dimen.gsc_dimen_dp_180;

    public static final int gsc_dimen_dp_184 = com.calvalio.pub.R.dimen.gsc_dimen_dp_184;

    public static final int gsc_dimen_dp_2 = com.calvalio.pub.R.dimen.gsc_dimen_dp_2;

    public static final int gsc_dimen_dp_20 = com.calvalio.pub.R.dimen.gsc_dimen_dp_20;

    public static final int gsc_dimen_dp_200 = com.calvalio.pub.R.dimen.gsc_dimen_dp_200;

    public static final int gsc_dimen_dp_210 = com.calvalio.pub.R.dimen.gsc_dimen_dp_210;

    public static final int gsc_dimen_dp_212 = com.calvalio.pub.R.dimen.gsc_dimen_dp_212;

    public static final int gsc_dimen_dp_218 = com.calvalio.pub.R.dimen.gsc_dimen_dp_218;

    public static final int gsc_dimen_dp_22 = com.calvalio.pub.R.dimen.gsc_dimen_dp_22;

    public static final int gsc_dimen_dp_220 = com.calvalio.pub.R.dimen.gsc_dimen_dp_220;

    public static final int gsc_dimen_dp_225 = com.calvalio.pub.R.dimen.gsc_dimen_dp_225;

    public static final int gsc_dimen_dp_23 = com.calvalio.pub.R.dimen.gsc_dimen_dp_23;

    public static final int gsc_dimen_dp_230 = com.calvalio.pub.R.dimen.gsc_dimen_dp_230;

    public static final int gsc_dimen_dp_24 = com.calvalio.pub.R.dimen.gsc_dimen_dp_24;

    public static final int gsc_dimen_dp_248 = com.calvalio.pub.R.dimen.gsc_dimen_dp_248;

    public static final int gsc_dimen_dp_250 = com.calvalio.pub.R.dimen.gsc_dimen_dp_250;

    public static final int gsc_dimen_dp_252 = com.calvalio.pub.R.dimen.gsc_dimen_dp_252;

    public static final int gsc_dimen_dp_258 = com.calvalio.pub.R.dimen.gsc_dimen_dp_258;

    public static final int gsc_dimen_dp_26 = com.calvalio.pub.R.dimen.gsc_dimen_dp_26;

    public static final int gsc_dimen_dp_260 = com.calvalio.pub.R.dimen.gsc_dimen_dp_260;

    public static final int gsc_dimen_dp_27 = com.calvalio.pub.R.dimen.gsc_dimen_dp_27;

    public static final int gsc_dimen_dp_272 = com.calvalio.pub.R.dimen.gsc_dimen_dp_272;

    public static final int gsc_dimen_dp_28 = com.calvalio.pub.R.dimen.gsc_dimen_dp_28;

    public static final int gsc_dimen_dp_280 = com.calvalio.pub.R.dimen.gsc_dimen_dp_280;

    public static final int gsc_dimen_dp_3 = com.calvalio.pub.R.dimen.gsc_dimen_dp_3;

    public static final int gsc_dimen_dp_30 = com.calvalio.pub.R.dimen.gsc_dimen_dp_30;

    public static final int gsc_dimen_dp_312 = com.calvalio.pub.R.dimen.gsc_dimen_dp_312;

    public static final int gsc_dimen_dp_320 = com.calvalio.pub.R.dimen.gsc_dimen_dp_320;

    public static final int gsc_dimen_dp_33 = com.calvalio.pub.R.dimen.gsc_dimen_dp_33;

    public static final int gsc_dimen_dp_34 = com.calvalio.pub.R.dimen.gsc_dimen_dp_34;

    public static final int gsc_dimen_dp_345 = com.calvalio.pub.R.dimen.gsc_dimen_dp_345;

    public static final int gsc_dimen_dp_35 = com.calvalio.pub.R.dimen.gsc_dimen_dp_35;

    public static final int gsc_dimen_dp_355 = com.calvalio.pub.R.dimen.gsc_dimen_dp_355;

    public static final int gsc_dimen_dp_36 = com.calvalio.pub.R.dimen.gsc_dimen_dp_36;

    public static final int gsc_dimen_dp_360 = com.calvalio.pub.R.dimen.gsc_dimen_dp_360;

    public static final int gsc_dimen_dp_370 = com.calvalio.pub.R.dimen.gsc_dimen_dp_370;

    public static final int gsc_dimen_dp_38 = com.calvalio.pub.R.dimen.gsc_dimen_dp_38;

    public static final int gsc_dimen_dp_4 = com.calvalio.pub.R.dimen.gsc_dimen_dp_4;

    public static final int gsc_dimen_dp_40 = com.calvalio.pub.R.dimen.gsc_dimen_dp_40;

    public static final int gsc_dimen_dp_42 = com.calvalio.pub.R.dimen.gsc_dimen_dp_42;

    public static final int gsc_dimen_dp_43 = com.calvalio.pub.R.dimen.gsc_dimen_dp_43;

    public static final int gsc_dimen_dp_44 = com.calvalio.pub.R.dimen.gsc_dimen_dp_44;

    public static final int gsc_dimen_dp_45 = com.calvalio.pub.R.dimen.gsc_dimen_dp_45;

    public static final int gsc_dimen_dp_450 = com.calvalio.pub.R.dimen.gsc_dimen_dp_450;

    public static final int gsc_dimen_dp_46 = com.calvalio.pub.R.dimen.gsc_dimen_dp_46;

    public static final int gsc_dimen_dp_48 = com.calvalio.pub.R.dimen.gsc_dimen_dp_48;

    public static final int gsc_dimen_dp_486 = com.calvalio.pub.R.dimen.gsc_dimen_dp_486;

    public static final int gsc_dimen_dp_5 = com.calvalio.pub.R.dimen.gsc_dimen_dp_5;

    public static final int gsc_dimen_dp_50 = com.calvalio.pub.R.dimen.gsc_dimen_dp_50;

    public static final int gsc_dimen_dp_516 = com.calvalio.pub.R.dimen.gsc_dimen_dp_516;

    public static final int gsc_dimen_dp_52 = com.calvalio.pub.R.dimen.gsc_dimen_dp_52;

    public static final int gsc_dimen_dp_54 = com.calvalio.pub.R.dimen.gsc_dimen_dp_54;

    public static final int gsc_dimen_dp_56 = com.calvalio.pub.R.dimen.gsc_dimen_dp_56;

    public static final int gsc_dimen_dp_576 = com.calvalio.pub.R.dimen.gsc_dimen_dp_576;

    public static final int gsc_dimen_dp_58 = com.calvalio.pub.R.dimen.gsc_dimen_dp_58;

    public static final int gsc_dimen_dp_6 = com.calvalio.pub.R.dimen.gsc_dimen_dp_6;

    public static final int gsc_dimen_dp_60 = com.calvalio.pub.R.dimen.gsc_dimen_dp_60;

    public static final int gsc_dimen_dp_62 = com.calvalio.pub.R.dimen.gsc_dimen_dp_62;

    public static final int gsc_dimen_dp_64 = com.calvalio.pub.R.dimen.gsc_dimen_dp_64;

    public static final int gsc_dimen_dp_67 = com.calvalio.pub.R.dimen.gsc_dimen_dp_67;

    public static final int gsc_dimen_dp_69 = com.calvalio.pub.R.dimen.gsc_dimen_dp_69;

    public static final int gsc_dimen_dp_70 = com.calvalio.pub.R.dimen.gsc_dimen_dp_70;

    public static final int gsc_dimen_dp_73 = com.calvalio.pub.R.dimen.gsc_dimen_dp_73;

    public static final int gsc_dimen_dp_77 = com.calvalio.pub.R.dimen.gsc_dimen_dp_77;

    public static final int gsc_dimen_dp_8 = com.calvalio.pub.R.dimen.gsc_dimen_dp_8;

    public static final int gsc_dimen_dp_80 = com.calvalio.pub.R.dimen.gsc_dimen_dp_80;

    public static final int gsc_dimen_dp_82 = com.calvalio.pub.R.dimen.gsc_dimen_dp_82;

    public static final int gsc_dimen_dp_84 = com.calvalio.pub.R.dimen.gsc_dimen_dp_84;

    public static final int gsc_dimen_dp_86 = com.calvalio.pub.R.dimen.gsc_dimen_dp_86;

    public static final int gsc_dimen_dp_88 = com.calvalio.pub.R.dimen.gsc_dimen_dp_88;

    public static final int gsc_dimen_dp_90 = com.calvalio.pub.R.dimen.gsc_dimen_dp_90;

    public static final int gsc_dimen_dp_96 = com.calvalio.pub.R.dimen.gsc_dimen_dp_96;

    public static final int gsc_dimen_dp_line = com.calvalio.pub.R.dimen.gsc_dimen_dp_line;

    public static final int gsc_dimen_dp_line_su = com.calvalio.pub.R.dimen.gsc_dimen_dp_line_su;

    public static final int gsc_dimen_sp_10 = com.calvalio.pub.R.dimen.gsc_dimen_sp_10;

    public static final int gsc_dimen_sp_11 = com.calvalio.pub.R.dimen.gsc_dimen_sp_11;

    public static final int gsc_dimen_sp_12 = com.calvalio.pub.R.dimen.gsc_dimen_sp_12;

    public static final int gsc_dimen_sp_14 = com.calvalio.pub.R.dimen.gsc_dimen_sp_14;

    public static final int gsc_dimen_sp_16 = com.calvalio.pub.R.dimen.gsc_dimen_sp_16;

    public static final int gsc_dimen_sp_18 = com.calvalio.pub.R.dimen.gsc_dimen_sp_18;

    public static final int gsc_dimen_sp_24 = com.calvalio.pub.R.dimen.gsc_dimen_sp_24;

    public static final int gsc_dimen_sp_36 = com.calvalio.pub.R.dimen.gsc_dimen_sp_36;

    public static final int gsc_dimen_sp_48 = com.calvalio.pub.R.dimen.gsc_dimen_sp_48;

    public static final int jig_dimen_dp_16 = com.calvalio.pub.R.dimen.jig_dimen_dp_16;

    public static final int jig_dimen_dp_20 = com.calvalio.pub.R.dimen.jig_dimen_dp_20;

    public static final int jig_dimen_dp_280 = com.calvalio.pub.R.dimen.jig_dimen_dp_280;

    public static final int jig_dimen_dp_30 = com.calvalio.pub.R.dimen.jig_dimen_dp_30;

    public static final int jig_dimen_dp_36 = com.calvalio.pub.R.dimen.jig_dimen_dp_36;

    public static final int jig_dimen_dp_48 = com.calvalio.pub.R.dimen.jig_dimen_dp_48;

    public static final int jig_dimen_dp_60 = com.calvalio.pub.R.dimen.jig_dimen_dp_60;

    public static final int jig_dimen_dp_80 = com.calvalio.pub.R.dimen.jig_dimen_dp_80;

    public static final int jig_dimen_sp_14 = com.calvalio.pub.R.dimen.jig_dimen_sp_14;

    public static final int jig_dimen_sp_16 = com.calvalio.pub.R.dimen.jig_dimen_sp_16;

    public static final int share_item_text_size = com.calvalio.pub.R.dimen.share_item_text_size;

    public static final int share_text_size = com.calvalio.pub.R.dimen.share_text_size;

    public static final int socialize_dimen_dp_16 = com.calvalio.pub.R.dimen.socialize_dimen_dp_16;

    public static final int socialize_dimen_dp_20 = com.calvalio.pub.R.dimen.socialize_dimen_dp_20;

    public static final int socialize_dimen_dp_280 = com.calvalio.pub.R.dimen.socialize_dimen_dp_280;

    public static final int socialize_dimen_dp_30 = com.calvalio.pub.R.dimen.socialize_dimen_dp_30;

    public static final int socialize_dimen_dp_36 = com.calvalio.pub.R.dimen.socialize_dimen_dp_36;

    public static final int socialize_dimen_dp_48 = com.calvalio.pub.R.dimen.socialize_dimen_dp_48;

    public static final int socialize_dimen_dp_60 = com.calvalio.pub.R.dimen.socialize_dimen_dp_60;

    public static final int socialize_dimen_dp_80 = com.calvalio.pub.R.dimen.socialize_dimen_dp_80;

    public static final int socialize_dimen_sp_14 = com.calvalio.pub.R.dimen.socialize_dimen_sp_14;

    public static final int socialize_dimen_sp_16 = com.calvalio.pub.R.dimen.socialize_dimen_sp_16;

    public static final int socialize_shareboard_size = com.calvalio.pub.R.dimen.socialize_shareboard_size;
  }

  public static final class drawable {
    public static final int bili_dynamic_ic_progress_bg = com.calvalio.pub.R.drawable.bili_dynamic_ic_progress_bg;

    public static final int bili_dynamic_ic_progress_primary = com.calvalio.pub.R.drawable.bili_dynamic_ic_progress_primary;

    public static final int bili_dynamic_ic_progress_secondary = com.calvalio.pub.R.drawable.bili_dynamic_ic_progress_secondary;

    public static final int bili_dynamic_layerlist_progress_horizontal = com.calvalio.pub.R.drawable.bili_dynamic_layerlist_progress_horizontal;

    public static final int bsgame_bg_countdown_round_corners_translucent_gray = com.calvalio.pub.R.drawable.bsgame_bg_countdown_round_corners_translucent_gray;

    public static final int bsgame_bg_round_corners_translucent_gray = com.calvalio.pub.R.drawable.bsgame_bg_round_corners_translucent_gray;

    public static final int cs_anim_loading = com.calvalio.pub.R.drawable.cs_anim_loading;

    public static final int cs_bg_btn = com.calvalio.pub.R.drawable.cs_bg_btn;

    public static final int cs_bg_btn_circle_light_blue = com.calvalio.pub.R.drawable.cs_bg_btn_circle_light_blue;

    public static final int cs_bg_btn_round_corners_blue = com.calvalio.pub.R.drawable.cs_bg_btn_round_corners_blue;

    public static final int cs_bg_btn_round_corners_white = com.calvalio.pub.R.drawable.cs_bg_btn_round_corners_white;

    public static final int cs_bg_round_bottom_corners_stroke_light_gray = com.calvalio.pub.R.drawable.cs_bg_round_bottom_corners_stroke_light_gray;

    public static final int cs_bg_round_corners_stroke_light_gray = com.calvalio.pub.R.drawable.cs_bg_round_corners_stroke_light_gray;

    public static final int cs_bg_round_corners_white = com.calvalio.pub.R.drawable.cs_bg_round_corners_white;

    public static final int cs_bg_round_top_corners_light_gray = com.calvalio.pub.R.drawable.cs_bg_round_top_corners_light_gray;

    public static final int cs_ic_loading = com.calvalio.pub.R.drawable.cs_ic_loading;

    public static final int dt = com.calvalio.pub.R.drawable.dt;

    public static final int fb_close_white = com.calvalio.pub.R.drawable.fb_close_white;

    public static final int fb_full_corner12_cc18191c = com.calvalio.pub.R.drawable.fb_full_corner12_cc18191c;

    public static final int fb_full_corner25_cc18191c = com.calvalio.pub.R.drawable.fb_full_corner25_cc18191c;

    public static final int fb_full_corner8_23ade5 = com.calvalio.pub.R.drawable.fb_full_corner8_23ade5;

    public static final int fb_gesture = com.calvalio.pub.R.drawable.fb_gesture;

    public static final int fb_gesture_bg = com.calvalio.pub.R.drawable.fb_gesture_bg;

    public static final int fb_ic_recording = com.calvalio.pub.R.drawable.fb_ic_recording;

    public static final int fb_ic_recording_1 = com.calvalio.pub.R.drawable.fb_ic_recording_1;

    public static final int fb_ic_recording_2 = com.calvalio.pub.R.drawable.fb_ic_recording_2;

    public static final int fb_land_step1 = com.calvalio.pub.R.drawable.fb_land_step1;

    public static final int fb_land_step2 = com.calvalio.pub.R.drawable.fb_land_step2;

    public static final int fb_land_step3 = com.calvalio.pub.R.drawable.fb_land_step3;

    public static final int fb_live_look = com.calvalio.pub.R.drawable.fb_live_look;

    public static final int fb_live_open = com.calvalio.pub.R.drawable.fb_live_open;

    public static final int fb_record = com.calvalio.pub.R.drawable.fb_record;

    public static final int fb_service = com.calvalio.pub.R.drawable.fb_service;

    public static final int fb_shot = com.calvalio.pub.R.drawable.fb_shot;

    public static final int fb_vert_step1 = com.calvalio.pub.R.drawable.fb_vert_step1;

    public static final int fb_vert_step2 = com.calvalio.pub.R.drawable.fb_vert_step2;

    public static final int fb_vert_step3 = com.calvalio.pub.R.drawable.fb_vert_step3;

    public static final int float_ball_dish = com.calvalio.pub.R.drawable.float_ball_dish;

    public static final int float_ball_general_view_guideline = com.calvalio.pub.R.drawable.float_ball_general_view_guideline;

    public static final int float_ball_general_view_minimize_btn = com.calvalio.pub.R.drawable.float_ball_general_view_minimize_btn;

    public static final int float_ball_tv = com.calvalio.pub.R.drawable.float_ball_tv;

    public static final int float_ball_tv_edge_l = com.calvalio.pub.R.drawable.float_ball_tv_edge_l;

    public static final int float_ball_tv_edge_r = com.calvalio.pub.R.drawable.float_ball_tv_edge_r;

    public static final int gs_bg_close = com.calvalio.pub.R.drawable.gs_bg_close;

    public static final int gs_bg_round_corners_gray = com.calvalio.pub.R.drawable.gs_bg_round_corners_gray;

    public static final int gs_bg_round_corners_white = com.calvalio.pub.R.drawable.gs_bg_round_corners_white;

    public static final int gs_ic_close = com.calvalio.pub.R.drawable.gs_ic_close;

    public static final int gsc_account_pro_bg = com.calvalio.pub.R.drawable.gsc_account_pro_bg;

    public static final int gsc_anim_loading = com.calvalio.pub.R.drawable.gsc_anim_loading;

    public static final int gsc_arrow_left = com.calvalio.pub.R.drawable.gsc_arrow_left;

    public static final int gsc_bg_bold_circle_border_white = com.calvalio.pub.R.drawable.gsc_bg_bold_circle_border_white;

    public static final int gsc_bg_logo = com.calvalio.pub.R.drawable.gsc_bg_logo;

    public static final int gsc_bg_white = com.calvalio.pub.R.drawable.gsc_bg_white;

    public static final int gsc_cashier_back = com.calvalio.pub.R.drawable.gsc_cashier_back;

    public static final int gsc_cashier_bg = com.calvalio.pub.R.drawable.gsc_cashier_bg;

    public static final int gsc_cashier_close = com.calvalio.pub.R.drawable.gsc_cashier_close;

    public static final int gsc_cashier_high = com.calvalio.pub.R.drawable.gsc_cashier_high;

    public static final int gsc_cashier_papal = com.calvalio.pub.R.drawable.gsc_cashier_papal;

    public static final int gsc_cashier_top_bg = com.calvalio.pub.R.drawable.gsc_cashier_top_bg;

    public static final int gsc_cashier_unselected = com.calvalio.pub.R.drawable.gsc_cashier_unselected;

    public static final int gsc_check_box = com.calvalio.pub.R.drawable.gsc_check_box;

    public static final int gsc_click_edit_corner24 = com.calvalio.pub.R.drawable.gsc_click_edit_corner24;

    public static final int gsc_close = com.calvalio.pub.R.drawable.gsc_close;

    public static final int gsc_close_circle = com.calvalio.pub.R.drawable.gsc_close_circle;

    public static final int gsc_corner10_full = com.calvalio.pub.R.drawable.gsc_corner10_full;

    public static final int gsc_corners_shape_cashier = com.calvalio.pub.R.drawable.gsc_corners_shape_cashier;

    public static final int gsc_db_corner12_full = com.calvalio.pub.R.drawable.gsc_db_corner12_full;

    public static final int gsc_db_corner8_full = com.calvalio.pub.R.drawable.gsc_db_corner8_full;

    public static final int gsc_db_corner8_full_shadow = com.calvalio.pub.R.drawable.gsc_db_corner8_full_shadow;

    public static final int gsc_default_head = com.calvalio.pub.R.drawable.gsc_default_head;

    public static final int gsc_dialog_loading = com.calvalio.pub.R.drawable.gsc_dialog_loading;

    public static final int gsc_down = com.calvalio.pub.R.drawable.gsc_down;

    public static final int gsc_error_bg = com.calvalio.pub.R.drawable.gsc_error_bg;

    public static final int gsc_error_edit_corner24 = com.calvalio.pub.R.drawable.gsc_error_edit_corner24;

    public static final int gsc_error_web = com.calvalio.pub.R.drawable.gsc_error_web;

    public static final int gsc_eye_select = com.calvalio.pub.R.drawable.gsc_eye_select;

    public static final int gsc_float_friends_auth_switch_gray = com.calvalio.pub.R.drawable.gsc_float_friends_auth_switch_gray;

    public static final int gsc_float_friends_auth_switch_green = com.calvalio.pub.R.drawable.gsc_float_friends_auth_switch_green;

    public static final int gsc_float_friends_auth_switch_selector = com.calvalio.pub.R.drawable.gsc_float_friends_auth_switch_selector;

    public static final int gsc_float_friends_auth_switch_thumb = com.calvalio.pub.R.drawable.gsc_float_friends_auth_switch_thumb;

    public static final int gsc_float_general_view_corner24 = com.calvalio.pub.R.drawable.gsc_float_general_view_corner24;

    public static final int gsc_float_top_corner24 = com.calvalio.pub.R.drawable.gsc_float_top_corner24;

    public static final int gsc_force_up_land = com.calvalio.pub.R.drawable.gsc_force_up_land;

    public static final int gsc_force_up_port = com.calvalio.pub.R.drawable.gsc_force_up_port;

    public static final int gsc_full_corner24_23ade5 = com.calvalio.pub.R.drawable.gsc_full_corner24_23ade5;

    public static final int gsc_full_corner3_23ade5 = com.calvalio.pub.R.drawable.gsc_full_corner3_23ade5;

    public static final int gsc_full_corner8_f2f4f6 = com.calvalio.pub.R.drawable.gsc_full_corner8_f2f4f6;

    public static final int gsc_full_corner8_ffffff = com.calvalio.pub.R.drawable.gsc_full_corner8_ffffff;

    public static final int gsc_gradient_cashier = com.calvalio.pub.R.drawable.gsc_gradient_cashier;

    public static final int gsc_ic_account = com.calvalio.pub.R.drawable.gsc_ic_account;

    public static final int gsc_ic_apple = com.calvalio.pub.R.drawable.gsc_ic_apple;

    public static final int gsc_ic_arrow_d = com.calvalio.pub.R.drawable.gsc_ic_arrow_d;

    public static final int gsc_ic_arrow_down = com.calvalio.pub.R.drawable.gsc_ic_arrow_down;

    public static final int gsc_ic_arrow_right = com.calvalio.pub.R.drawable.gsc_ic_arrow_right;

    public static final int gsc_ic_change = com.calvalio.pub.R.drawable.gsc_ic_change;

    public static final int gsc_ic_checkbox_normal = com.calvalio.pub.R.drawable.gsc_ic_checkbox_normal;

    public static final int gsc_ic_checkbox_selected = com.calvalio.pub.R.drawable.gsc_ic_checkbox_selected;

    public static final int gsc_ic_email = com.calvalio.pub.R.drawable.gsc_ic_email;

    public static final int gsc_ic_eye = com.calvalio.pub.R.drawable.gsc_ic_eye;

    public static final int gsc_ic_eye_close = com.calvalio.pub.R.drawable.gsc_ic_eye_close;

    public static final int gsc_ic_phone = com.calvalio.pub.R.drawable.gsc_ic_phone;

    public static final int gsc_ic_selected_green = com.calvalio.pub.R.drawable.gsc_ic_selected_green;

    public static final int gsc_ic_share_bcut = com.calvalio.pub.R.drawable.gsc_ic_share_bcut;

    public static final int gsc_ic_share_bilibili = com.calvalio.pub.R.drawable.gsc_ic_share_bilibili;

    public static final int gsc_ic_share_circle = com.calvalio.pub.R.drawable.gsc_ic_share_circle;

    public static final int gsc_ic_share_close = com.calvalio.pub.R.drawable.gsc_ic_share_close;

    public static final int gsc_ic_share_more = com.calvalio.pub.R.drawable.gsc_ic_share_more;

    public static final int gsc_ic_share_qq = com.calvalio.pub.R.drawable.gsc_ic_share_qq;

    public static final int gsc_ic_share_qzone = com.calvalio.pub.R.drawable.gsc_ic_share_qzone;

    public static final int gsc_ic_share_wechat = com.calvalio.pub.R.drawable.gsc_ic_share_wechat;

    public static final int gsc_ic_share_weibo = com.calvalio.pub.R.drawable.gsc_ic_share_weibo;

    public static final int gsc_ic_time = com.calvalio.pub.R.drawable.gsc_ic_time;

    public static final int gsc_ic_visitor = com.calvalio.pub.R.drawable.gsc_ic_visitor;

    public static final int gsc_logo_big = com.calvalio.pub.R.drawable.gsc_logo_big;

    public static final int gsc_logo_small = com.calvalio.pub.R.drawable.gsc_logo_small;

    public static final int gsc_logo_white = com.calvalio.pub.R.drawable.gsc_logo_white;

    public static final int gsc_normal_edit_corner24 = com.calvalio.pub.R.drawable.gsc_normal_edit_corner24;

    public static final int gsc_outline_corner24_aeb7c9 = com.calvalio.pub.R.drawable.gsc_outline_corner24_aeb7c9;

    public static final int gsc_outline_corner27 = com.calvalio.pub.R.drawable.gsc_outline_corner27;

    public static final int gsc_outline_corner4 = com.calvalio.pub.R.drawable.gsc_outline_corner4;

    public static final int gsc_outline_corner4_23ade5 = com.calvalio.pub.R.drawable.gsc_outline_corner4_23ade5;

    public static final int gsc_outline_corner4_cccccc = com.calvalio.pub.R.drawable.gsc_outline_corner4_cccccc;

    public static final int gsc_outline_corner4_dddddd = com.calvalio.pub.R.drawable.gsc_outline_corner4_dddddd;

    public static final int gsc_outline_orange_corner4 = com.calvalio.pub.R.drawable.gsc_outline_orange_corner4;

    public static final int gsc_up = com.calvalio.pub.R.drawable.gsc_up;

    public static final int qq = com.calvalio.pub.R.drawable.qq;

    public static final int qzone = com.calvalio.pub.R.drawable.qzone;

    public static final int retry_btn_default = com.calvalio.pub.R.drawable.retry_btn_default;

    public static final int retry_btn_press = com.calvalio.pub.R.drawable.retry_btn_press;

    public static final int retry_btn_selector = com.calvalio.pub.R.drawable.retry_btn_selector;

    public static final int share_content_bg = com.calvalio.pub.R.drawable.share_content_bg;

    public static final int share_content_port_bg = com.calvalio.pub.R.drawable.share_content_port_bg;

    public static final int share_line_bg = com.calvalio.pub.R.drawable.share_line_bg;

    public static final int sina = com.calvalio.pub.R.drawable.sina;

    public static final int socialize_anim_loading = com.calvalio.pub.R.drawable.socialize_anim_loading;

    public static final int socialize_button_content_bg = com.calvalio.pub.R.drawable.socialize_button_content_bg;

    public static final int socialize_close = com.calvalio.pub.R.drawable.socialize_close;

    public static final int socialize_dialog_loading = com.calvalio.pub.R.drawable.socialize_dialog_loading;

    public static final int socialize_error_web = com.calvalio.pub.R.drawable.socialize_error_web;

    public static final int socialize_shadow = com.calvalio.pub.R.drawable.socialize_shadow;

    public static final int wechat = com.calvalio.pub.R.drawable.wechat;

    public static final int weibosdk_common_shadow_top = com.calvalio.pub.R.drawable.weibosdk_common_shadow_top;

    public static final int weibosdk_empty_failed = com.calvalio.pub.R.drawable.weibosdk_empty_failed;

    public static final int wxcircle = com.calvalio.pub.R.drawable.wxcircle;
  }

  public static final class id {
    public static final int async = com.calvalio.pub.R.id.async;

    public static final int blocking = com.calvalio.pub.R.id.blocking;

    public static final int bsgame_floatsdk_float_view_iv_ball = com.calvalio.pub.R.id.bsgame_floatsdk_float_view_iv_ball;

    public static final int bsgame_floatsdk_float_view_iv_dish = com.calvalio.pub.R.id.bsgame_floatsdk_float_view_iv_dish;

    public static final int bubble = com.calvalio.pub.R.id.bubble;

    public static final int chart = com.calvalio.pub.R.id.chart;

    public static final int extra_info = com.calvalio.pub.R.id.extra_info;

    public static final int fl_close = com.calvalio.pub.R.id.fl_close;

    public static final int forever = com.calvalio.pub.R.id.forever;

    public static final int fps_view = com.calvalio.pub.R.id.fps_view;

    public static final int gsc_float_customer_layout = com.calvalio.pub.R.id.gsc_float_customer_layout;

    public static final int gsc_float_customer_listview = com.calvalio.pub.R.id.gsc_float_customer_listview;

    public static final int gsc_float_customer_title_layout = com.calvalio.pub.R.id.gsc_float_customer_title_layout;

    public static final int gsc_float_customer_view_content = com.calvalio.pub.R.id.gsc_float_customer_view_content;

    public static final int gsc_float_customer_view_number = com.calvalio.pub.R.id.gsc_float_customer_view_number;

    public static final int gsc_float_customer_view_title = com.calvalio.pub.R.id.gsc_float_customer_view_title;

    public static final int gsc_float_friends_app_icon = com.calvalio.pub.R.id.gsc_float_friends_app_icon;

    public static final int gsc_float_friends_app_name = com.calvalio.pub.R.id.gsc_float_friends_app_name;

    public static final int gsc_float_friends_auth_button = com.calvalio.pub.R.id.gsc_float_friends_auth_button;

    public static final int gsc_float_friends_auth_switch = com.calvalio.pub.R.id.gsc_float_friends_auth_switch;

    public static final int gsc_float_top_close = com.calvalio.pub.R.id.gsc_float_top_close;

    public static final int img = com.calvalio.pub.R.id.img;

    public static final int img_close = com.calvalio.pub.R.id.img_close;

    public static final int img_icon1 = com.calvalio.pub.R.id.img_icon1;

    public static final int img_icon2 = com.calvalio.pub.R.id.img_icon2;

    public static final int img_menu = com.calvalio.pub.R.id.img_menu;

    public static final int img_step1 = com.calvalio.pub.R.id.img_step1;

    public static final int img_step3 = com.calvalio.pub.R.id.img_step3;

    public static final int italic = com.calvalio.pub.R.id.italic;

    public static final int iv_bcut = com.calvalio.pub.R.id.iv_bcut;

    public static final int iv_bili = com.calvalio.pub.R.id.iv_bili;

    public static final int iv_gs_title_back = com.calvalio.pub.R.id.iv_gs_title_back;

    public static final int iv_gs_title_close = com.calvalio.pub.R.id.iv_gs_title_close;

    public static final int iv_gs_title_logo = com.calvalio.pub.R.id.iv_gs_title_logo;

    public static final int iv_gs_title_logo_small = com.calvalio.pub.R.id.iv_gs_title_logo_small;

    public static final int iv_gsc_float_ball = com.calvalio.pub.R.id.iv_gsc_float_ball;

    public static final int iv_gsc_float_dish = com.calvalio.pub.R.id.iv_gsc_float_dish;

    public static final int iv_gsc_record_item_head = com.calvalio.pub.R.id.iv_gsc_record_item_head;

    public static final int iv_socialize_apple_close = com.calvalio.pub.R.id.iv_socialize_apple_close;

    public static final int layout_body = com.calvalio.pub.R.id.layout_body;

    public static final int layout_ensure = com.calvalio.pub.R.id.layout_ensure;

    public static final int layout_float_dafault = com.calvalio.pub.R.id.layout_float_dafault;

    public static final int layout_menu = com.calvalio.pub.R.id.layout_menu;

    public static final int layout_one = com.calvalio.pub.R.id.layout_one;

    public static final int layout_two = com.calvalio.pub.R.id.layout_two;

    public static final int level_frozen = com.calvalio.pub.R.id.level_frozen;

    public static final int level_high = com.calvalio.pub.R.id.level_high;

    public static final int level_middle = com.calvalio.pub.R.id.level_middle;

    public static final int level_normal = com.calvalio.pub.R.id.level_normal;

    public static final int ll_bcut = com.calvalio.pub.R.id.ll_bcut;

    public static final int ll_bili = com.calvalio.pub.R.id.ll_bili;

    public static final int ll_container = com.calvalio.pub.R.id.ll_container;

    public static final int ll_gs_title_logo_small = com.calvalio.pub.R.id.ll_gs_title_logo_small;

    public static final int ll_root = com.calvalio.pub.R.id.ll_root;

    public static final int lv_gsc_area = com.calvalio.pub.R.id.lv_gsc_area;

    public static final int lv_gsc_user = com.calvalio.pub.R.id.lv_gsc_user;

    public static final int normal = com.calvalio.pub.R.id.normal;

    public static final int pb_gsc_loading = com.calvalio.pub.R.id.pb_gsc_loading;

    public static final int qi_wang_tv = com.calvalio.pub.R.id.qi_wang_tv;

    public static final int rl_gs_record_item_delete = com.calvalio.pub.R.id.rl_gs_record_item_delete;

    public static final int rl_gsc_area_root = com.calvalio.pub.R.id.rl_gsc_area_root;

    public static final int rl_root = com.calvalio.pub.R.id.rl_root;

    public static final int scene_view = com.calvalio.pub.R.id.scene_view;

    public static final int socialize_bg = com.calvalio.pub.R.id.socialize_bg;

    public static final int socialize_content_ll = com.calvalio.pub.R.id.socialize_content_ll;

    public static final int socialize_dynamic_id = com.calvalio.pub.R.id.socialize_dynamic_id;

    public static final int socialize_line = com.calvalio.pub.R.id.socialize_line;

    public static final int socialize_ll_error = com.calvalio.pub.R.id.socialize_ll_error;

    public static final int socialize_ll_load = com.calvalio.pub.R.id.socialize_ll_load;

    public static final int socialize_share_cancle = com.calvalio.pub.R.id.socialize_share_cancle;

    public static final int socialize_share_hsv = com.calvalio.pub.R.id.socialize_share_hsv;

    public static final int socialize_share_scorollView = com.calvalio.pub.R.id.socialize_share_scorollView;

    public static final int socialize_share_title = com.calvalio.pub.R.id.socialize_share_title;

    public static final int socialize_shareboard_image = com.calvalio.pub.R.id.socialize_shareboard_image;

    public static final int socialize_shareboard_pltform_name = com.calvalio.pub.R.id.socialize_shareboard_pltform_name;

    public static final int sum_level_frozen = com.calvalio.pub.R.id.sum_level_frozen;

    public static final int sum_level_high = com.calvalio.pub.R.id.sum_level_high;

    public static final int sum_level_middle = com.calvalio.pub.R.id.sum_level_middle;

    public static final int sum_level_normal = com.calvalio.pub.R.id.sum_level_normal;

    public static final int sum_qi_wang_tv = com.calvalio.pub.R.id.sum_qi_wang_tv;

    public static final int tl_container = com.calvalio.pub.R.id.tl_container;

    public static final int tr_bottom = com.calvalio.pub.R.id.tr_bottom;

    public static final int tr_top = com.calvalio.pub.R.id.tr_top;

    public static final int tv = com.calvalio.pub.R.id.tv;

    public static final int tv_btn = com.calvalio.pub.R.id.tv_btn;

    public static final int tv_gs_dialog_cancel_cancel = com.calvalio.pub.R.id.tv_gs_dialog_cancel_cancel;

    public static final int tv_gs_dialog_cancel_submit = com.calvalio.pub.R.id.tv_gs_dialog_cancel_submit;

    public static final int tv_gs_dialog_network_submit = com.calvalio.pub.R.id.tv_gs_dialog_network_submit;

    public static final int tv_gs_dialog_record_cancel = com.calvalio.pub.R.id.tv_gs_dialog_record_cancel;

    public static final int tv_gs_dialog_record_submit = com.calvalio.pub.R.id.tv_gs_dialog_record_submit;

    public static final int tv_gs_title_logo_small = com.calvalio.pub.R.id.tv_gs_title_logo_small;

    public static final int tv_gsc_area_county = com.calvalio.pub.R.id.tv_gsc_area_county;

    public static final int tv_gsc_area_id = com.calvalio.pub.R.id.tv_gsc_area_id;

    public static final int tv_gsc_record_item_name = com.calvalio.pub.R.id.tv_gsc_record_item_name;

    public static final int tv_gsc_record_item_time = com.calvalio.pub.R.id.tv_gsc_record_item_time;

    public static final int tv_menu = com.calvalio.pub.R.id.tv_menu;

    public static final int tv_msg = com.calvalio.pub.R.id.tv_msg;

    public static final int tv_msg1 = com.calvalio.pub.R.id.tv_msg1;

    public static final int tv_msg2 = com.calvalio.pub.R.id.tv_msg2;

    public static final int tv_negative = com.calvalio.pub.R.id.tv_negative;

    public static final int tv_positive = com.calvalio.pub.R.id.tv_positive;

    public static final int tv_socialize_apple_title = com.calvalio.pub.R.id.tv_socialize_apple_title;

    public static final int tv_socialize_refresh_submit = com.calvalio.pub.R.id.tv_socialize_refresh_submit;

    public static final int tv_title = com.calvalio.pub.R.id.tv_title;

    public static final int wv_socialize_apple_login = com.calvalio.pub.R.id.wv_socialize_apple_login;
  }

  public static final class integer {
    public static final int default_blur_radius = com.calvalio.pub.R.integer.default_blur_radius;

    public static final int default_downsample_factor = com.calvalio.pub.R.integer.default_downsample_factor;
  }

  public static final class layout {
    public static final int bsgame_floatsdk_widget_float_view = com.calvalio.pub.R.layout.bsgame_floatsdk_widget_float_view;

    public static final int cs_layout_loading_dialog = com.calvalio.pub.R.layout.cs_layout_loading_dialog;

    public static final int cs_layout_notify_dialog = com.calvalio.pub.R.layout.cs_layout_notify_dialog;

    public static final int cs_layout_prompt_dialog = com.calvalio.pub.R.layout.cs_layout_prompt_dialog;

    public static final int float_frame_view = com.calvalio.pub.R.layout.float_frame_view;

    public static final int gsc_activity_share_dialog = com.calvalio.pub.R.layout.gsc_activity_share_dialog;

    public static final int gsc_activity_share_video_edit_dialog = com.calvalio.pub.R.layout.gsc_activity_share_video_edit_dialog;

    public static final int gsc_dialog_cashier_cancel = com.calvalio.pub.R.layout.gsc_dialog_cashier_cancel;

    public static final int gsc_dialog_cashier_network = com.calvalio.pub.R.layout.gsc_dialog_cashier_network;

    public static final int gsc_dialog_cashier_no_login = com.calvalio.pub.R.layout.gsc_dialog_cashier_no_login;

    public static final int gsc_dialog_record_delete = com.calvalio.pub.R.layout.gsc_dialog_record_delete;

    public static final int gsc_float_customer_service_content = com.calvalio.pub.R.layout.gsc_float_customer_service_content;

    public static final int gsc_float_customer_service_layout = com.calvalio.pub.R.layout.gsc_float_customer_service_layout;

    public static final int gsc_float_friends_auth_layout = com.calvalio.pub.R.layout.gsc_float_friends_auth_layout;

    public static final int gsc_float_top_layout = com.calvalio.pub.R.layout.gsc_float_top_layout;

    public static final int gsc_floating_ball_layout = com.calvalio.pub.R.layout.gsc_floating_ball_layout;

    public static final int gsc_floating_ball_screen_recording_countdown_layout = com.calvalio.pub.R.layout.gsc_floating_ball_screen_recording_countdown_layout;

    public static final int gsc_floating_default_layout = com.calvalio.pub.R.layout.gsc_floating_default_layout;

    public static final int gsc_floating_delete_layout = com.calvalio.pub.R.layout.gsc_floating_delete_layout;

    public static final int gsc_floating_found_layout = com.calvalio.pub.R.layout.gsc_floating_found_layout;

    public static final int gsc_floating_gesture_layout = com.calvalio.pub.R.layout.gsc_floating_gesture_layout;

    public static final int gsc_floating_menu_item = com.calvalio.pub.R.layout.gsc_floating_menu_item;

    public static final int gsc_floating_menu_layout = com.calvalio.pub.R.layout.gsc_floating_menu_layout;

    public static final int gsc_floating_openlive_layout_land = com.calvalio.pub.R.layout.gsc_floating_openlive_layout_land;

    public static final int gsc_floating_openlive_layout_port = com.calvalio.pub.R.layout.gsc_floating_openlive_layout_port;

    public static final int gsc_fragment_share_dialog = com.calvalio.pub.R.layout.gsc_fragment_share_dialog;

    public static final int gsc_fragment_share_video_edit_dialog = com.calvalio.pub.R.layout.gsc_fragment_share_video_edit_dialog;

    public static final int gsc_layout_area = com.calvalio.pub.R.layout.gsc_layout_area;

    public static final int gsc_layout_area_item = com.calvalio.pub.R.layout.gsc_layout_area_item;

    public static final int gsc_layout_loadprogress = com.calvalio.pub.R.layout.gsc_layout_loadprogress;

    public static final int gsc_layout_title = com.calvalio.pub.R.layout.gsc_layout_title;

    public static final int gsc_layout_user = com.calvalio.pub.R.layout.gsc_layout_user;

    public static final int gsc_layout_user_item = com.calvalio.pub.R.layout.gsc_layout_user_item;

    public static final int socialize_activity_apple_login = com.calvalio.pub.R.layout.socialize_activity_apple_login;

    public static final int socialize_share_item = com.calvalio.pub.R.layout.socialize_share_item;

    public static final int socialize_share_layout_l = com.calvalio.pub.R.layout.socialize_share_layout_l;

    public static final int socialize_share_layout_p = com.calvalio.pub.R.layout.socialize_share_layout_p;
  }

  public static final class string {
    public static final int app_name = com.calvalio.pub.R.string.app_name;

    public static final int bili_dynamic_dialog_btn_i_know = com.calvalio.pub.R.string.bili_dynamic_dialog_btn_i_know;

    public static final int bili_dynamic_dialog_btn_i_know_v2 = com.calvalio.pub.R.string.bili_dynamic_dialog_btn_i_know_v2;

    public static final int bili_dynamic_dialog_msg_request_storage_permissions = com.calvalio.pub.R.string.bili_dynamic_dialog_msg_request_storage_permissions;

    public static final int bili_dynamic_following_file_not_exit = com.calvalio.pub.R.string.bili_dynamic_following_file_not_exit;

    public static final int bili_dynamic_following_version_not_support = com.calvalio.pub.R.string.bili_dynamic_following_version_not_support;

    public static final int bili_dynamic_no_support_type = com.calvalio.pub.R.string.bili_dynamic_no_support_type;

    public static final int bili_dynamic_not_support_type = com.calvalio.pub.R.string.bili_dynamic_not_support_type;

    public static final int bili_dynamic_upload_failure = com.calvalio.pub.R.string.bili_dynamic_upload_failure;

    public static final int cs_confirm = com.calvalio.pub.R.string.cs_confirm;

    public static final int cs_go_to_setting = com.calvalio.pub.R.string.cs_go_to_setting;

    public static final int fb_customer_service = com.calvalio.pub.R.string.fb_customer_service;

    public static final int fb_delete_hint = com.calvalio.pub.R.string.fb_delete_hint;

    public static final int fb_dialog_cancle = com.calvalio.pub.R.string.fb_dialog_cancle;

    public static final int fb_dialog_submit = com.calvalio.pub.R.string.fb_dialog_submit;

    public static final int fb_found_hint = com.calvalio.pub.R.string.fb_found_hint;

    public static final int fb_friends_auth_complete = com.calvalio.pub.R.string.fb_friends_auth_complete;

    public static final int fb_friends_auth_content = com.calvalio.pub.R.string.fb_friends_auth_content;

    public static final int fb_friends_auth_hint = com.calvalio.pub.R.string.fb_friends_auth_hint;

    public static final int fb_gesture_hint = com.calvalio.pub.R.string.fb_gesture_hint;

    public static final int fb_openlive_go = com.calvalio.pub.R.string.fb_openlive_go;

    public static final int fb_openlive_hint = com.calvalio.pub.R.string.fb_openlive_hint;

    public static final int fb_openlive_test1 = com.calvalio.pub.R.string.fb_openlive_test1;

    public static final int gs_cancel = com.calvalio.pub.R.string.gs_cancel;

    public static final int gs_confirm = com.calvalio.pub.R.string.gs_confirm;

    public static final int gs_download = com.calvalio.pub.R.string.gs_download;

    public static final int gs_retry = com.calvalio.pub.R.string.gs_retry;

    public static final int gs_upload = com.calvalio.pub.R.string.gs_upload;

    public static final int gsc_fb_countdown = com.calvalio.pub.R.string.gsc_fb_countdown;

    public static final int gsc_screen_capture_success = com.calvalio.pub.R.string.gsc_screen_capture_success;

    public static final int gsc_screen_record_publish_to_bcut = com.calvalio.pub.R.string.gsc_screen_record_publish_to_bcut;

    public static final int gsc_screen_record_publish_to_bili = com.calvalio.pub.R.string.gsc_screen_record_publish_to_bili;

    public static final int gsc_screen_record_success = com.calvalio.pub.R.string.gsc_screen_record_success;

    public static final int gsc_string_account = com.calvalio.pub.R.string.gsc_string_account;

    public static final int gsc_string_account_bind = com.calvalio.pub.R.string.gsc_string_account_bind;

    public static final int gsc_string_account_hit = com.calvalio.pub.R.string.gsc_string_account_hit;

    public static final int gsc_string_account_login = com.calvalio.pub.R.string.gsc_string_account_login;

    public static final int gsc_string_account_modify_pwd = com.calvalio.pub.R.string.gsc_string_account_modify_pwd;

    public static final int gsc_string_account_protection = com.calvalio.pub.R.string.gsc_string_account_protection;

    public static final int gsc_string_account_pwd_band_band = com.calvalio.pub.R.string.gsc_string_account_pwd_band_band;

    public static final int gsc_string_account_pwd_modify = com.calvalio.pub.R.string.gsc_string_account_pwd_modify;

    public static final int gsc_string_account_pwd_set = com.calvalio.pub.R.string.gsc_string_account_pwd_set;

    public static final int gsc_string_account_pwd_seton = com.calvalio.pub.R.string.gsc_string_account_pwd_seton;

    public static final int gsc_string_account_pwd_setup = com.calvalio.pub.R.string.gsc_string_account_pwd_setup;

    public static final int gsc_string_account_upgrade = com.calvalio.pub.R.string.gsc_string_account_upgrade;

    public static final int gsc_string_add = com.calvalio.pub.R.string.gsc_string_add;

    public static final int gsc_string_agreement = com.calvalio.pub.R.string.gsc_string_agreement;

    public static final int gsc_string_app_owner = com.calvalio.pub.R.string.gsc_string_app_owner;

    public static final int gsc_string_apple = com.calvalio.pub.R.string.gsc_string_apple;

    public static final int gsc_string_apple_bind_success = com.calvalio.pub.R.string.gsc_string_apple_bind_success;

    public static final int gsc_string_apple_bind_success_l = com.calvalio.pub.R.string.gsc_string_apple_bind_success_l;

    public static final int gsc_string_apple_bind_success_r = com.calvalio.pub.R.string.gsc_string_apple_bind_success_r;

    public static final int gsc_string_apple_bind_tip = com.calvalio.pub.R.string.gsc_string_apple_bind_tip;

    public static final int gsc_string_apple_login = com.calvalio.pub.R.string.gsc_string_apple_login;

    public static final int gsc_string_apple_login_failed = com.calvalio.pub.R.string.gsc_string_apple_login_failed;

    public static final int gsc_string_apple_phone = com.calvalio.pub.R.string.gsc_string_apple_phone;

    public static final int gsc_string_auth_invalid_tip = com.calvalio.pub.R.string.gsc_string_auth_invalid_tip;

    public static final int gsc_string_auth_left = com.calvalio.pub.R.string.gsc_string_auth_left;

    public static final int gsc_string_auth_message = com.calvalio.pub.R.string.gsc_string_auth_message;

    public static final int gsc_string_auth_right = com.calvalio.pub.R.string.gsc_string_auth_right;

    public static final int gsc_string_auth_success = com.calvalio.pub.R.string.gsc_string_auth_success;

    public static final int gsc_string_auth_success_message = com.calvalio.pub.R.string.gsc_string_auth_success_message;

    public static final int gsc_string_auth_tip = com.calvalio.pub.R.string.gsc_string_auth_tip;

    public static final int gsc_string_authentication = com.calvalio.pub.R.string.gsc_string_authentication;

    public static final int gsc_string_authentication_email_tip = com.calvalio.pub.R.string.gsc_string_authentication_email_tip;

    public static final int gsc_string_authentication_phone_tip = com.calvalio.pub.R.string.gsc_string_authentication_phone_tip;

    public static final int gsc_string_authorized = com.calvalio.pub.R.string.gsc_string_authorized;

    public static final int gsc_string_bind_email = com.calvalio.pub.R.string.gsc_string_bind_email;

    public static final int gsc_string_bind_new_account = com.calvalio.pub.R.string.gsc_string_bind_new_account;

    public static final int gsc_string_bind_old_account = com.calvalio.pub.R.string.gsc_string_bind_old_account;

    public static final int gsc_string_bind_other = com.calvalio.pub.R.string.gsc_string_bind_other;

    public static final int gsc_string_bind_owner_account = com.calvalio.pub.R.string.gsc_string_bind_owner_account;

    public static final int gsc_string_bind_phone = com.calvalio.pub.R.string.gsc_string_bind_phone;

    public static final int gsc_string_bind_phone_success = com.calvalio.pub.R.string.gsc_string_bind_phone_success;

    public static final int gsc_string_bind_safe_phone = com.calvalio.pub.R.string.gsc_string_bind_safe_phone;

    public static final int gsc_string_bind_success = com.calvalio.pub.R.string.gsc_string_bind_success;

    public static final int gsc_string_camilo = com.calvalio.pub.R.string.gsc_string_camilo;

    public static final int gsc_string_cancel = com.calvalio.pub.R.string.gsc_string_cancel;

    public static final int gsc_string_cancel_apple_login = com.calvalio.pub.R.string.gsc_string_cancel_apple_login;

    public static final int gsc_string_capture_recording_permission_request = com.calvalio.pub.R.string.gsc_string_capture_recording_permission_request;

    public static final int gsc_string_card_input = com.calvalio.pub.R.string.gsc_string_card_input;

    public static final int gsc_string_card_num_input = com.calvalio.pub.R.string.gsc_string_card_num_input;

    public static final int gsc_string_card_number = com.calvalio.pub.R.string.gsc_string_card_number;

    public static final int gsc_string_cashier_content_cancel = com.calvalio.pub.R.string.gsc_string_cashier_content_cancel;

    public static final int gsc_string_cashier_content_login = com.calvalio.pub.R.string.gsc_string_cashier_content_login;

    public static final int gsc_string_change_account = com.calvalio.pub.R.string.gsc_string_change_account;

    public static final int gsc_string_change_account_login = com.calvalio.pub.R.string.gsc_string_change_account_login;

    public static final int gsc_string_change_other = com.calvalio.pub.R.string.gsc_string_change_other;

    public static final int gsc_string_change_pass = com.calvalio.pub.R.string.gsc_string_change_pass;

    public static final int gsc_string_change_phone = com.calvalio.pub.R.string.gsc_string_change_phone;

    public static final int gsc_string_change_pwd_login = com.calvalio.pub.R.string.gsc_string_change_pwd_login;

    public static final int gsc_string_closed_code = com.calvalio.pub.R.string.gsc_string_closed_code;

    public static final int gsc_string_code_image_input = com.calvalio.pub.R.string.gsc_string_code_image_input;

    public static final int gsc_string_code_input = com.calvalio.pub.R.string.gsc_string_code_input;

    public static final int gsc_string_confirm = com.calvalio.pub.R.string.gsc_string_confirm;

    public static final int gsc_string_currency_select = com.calvalio.pub.R.string.gsc_string_currency_select;

    public static final int gsc_string_dialog_tip_record = com.calvalio.pub.R.string.gsc_string_dialog_tip_record;

    public static final int gsc_string_email_put = com.calvalio.pub.R.string.gsc_string_email_put;

    public static final int gsc_string_exit_tip = com.calvalio.pub.R.string.gsc_string_exit_tip;

    public static final int gsc_string_forgot_pwd = com.calvalio.pub.R.string.gsc_string_forgot_pwd;

    public static final int gsc_string_forgot_pwd_email_tip = com.calvalio.pub.R.string.gsc_string_forgot_pwd_email_tip;

    public static final int gsc_string_forgot_pwd_tip = com.calvalio.pub.R.string.gsc_string_forgot_pwd_tip;

    public static final int gsc_string_game_name = com.calvalio.pub.R.string.gsc_string_game_name;

    public static final int gsc_string_get_code = com.calvalio.pub.R.string.gsc_string_get_code;

    public static final int gsc_string_get_safe_code = com.calvalio.pub.R.string.gsc_string_get_safe_code;

    public static final int gsc_string_go_login = com.calvalio.pub.R.string.gsc_string_go_login;

    public static final int gsc_string_goods_name = com.calvalio.pub.R.string.gsc_string_goods_name;

    public static final int gsc_string_goto_game = com.calvalio.pub.R.string.gsc_string_goto_game;

    public static final int gsc_string_goto_login = com.calvalio.pub.R.string.gsc_string_goto_login;

    public static final int gsc_string_iknow = com.calvalio.pub.R.string.gsc_string_iknow;

    public static final int gsc_string_immediately_binding = com.calvalio.pub.R.string.gsc_string_immediately_binding;

    public static final int gsc_string_input_please = com.calvalio.pub.R.string.gsc_string_input_please;

    public static final int gsc_string_invalid = com.calvalio.pub.R.string.gsc_string_invalid;

    public static final int gsc_string_last_login = com.calvalio.pub.R.string.gsc_string_last_login;

    public static final int gsc_string_limit_pay = com.calvalio.pub.R.string.gsc_string_limit_pay;

    public static final int gsc_string_loading = com.calvalio.pub.R.string.gsc_string_loading;

    public static final int gsc_string_login = com.calvalio.pub.R.string.gsc_string_login;

    public static final int gsc_string_login_immediately = com.calvalio.pub.R.string.gsc_string_login_immediately;

    public static final int gsc_string_login_re = com.calvalio.pub.R.string.gsc_string_login_re;

    public static final int gsc_string_login_recode = com.calvalio.pub.R.string.gsc_string_login_recode;

    public static final int gsc_string_loginout_tip = com.calvalio.pub.R.string.gsc_string_loginout_tip;

    public static final int gsc_string_minor = com.calvalio.pub.R.string.gsc_string_minor;

    public static final int gsc_string_modify_pwd = com.calvalio.pub.R.string.gsc_string_modify_pwd;

    public static final int gsc_string_name_input = com.calvalio.pub.R.string.gsc_string_name_input;

    public static final int gsc_string_network_error = com.calvalio.pub.R.string.gsc_string_network_error;

    public static final int gsc_string_new_pwd_input = com.calvalio.pub.R.string.gsc_string_new_pwd_input;

    public static final int gsc_string_nework_error = com.calvalio.pub.R.string.gsc_string_nework_error;

    public static final int gsc_string_next = com.calvalio.pub.R.string.gsc_string_next;

    public static final int gsc_string_nickname_input = com.calvalio.pub.R.string.gsc_string_nickname_input;

    public static final int gsc_string_no_agreement = com.calvalio.pub.R.string.gsc_string_no_agreement;

    public static final int gsc_string_oauth_bind = com.calvalio.pub.R.string.gsc_string_oauth_bind;

    public static final int gsc_string_oauth_tip = com.calvalio.pub.R.string.gsc_string_oauth_tip;

    public static final int gsc_string_or = com.calvalio.pub.R.string.gsc_string_or;

    public static final int gsc_string_other = com.calvalio.pub.R.string.gsc_string_other;

    public static final int gsc_string_paid_tip = com.calvalio.pub.R.string.gsc_string_paid_tip;

    public static final int gsc_string_pat_method = com.calvalio.pub.R.string.gsc_string_pat_method;

    public static final int gsc_string_pay = com.calvalio.pub.R.string.gsc_string_pay;

    public static final int gsc_string_pay_method = com.calvalio.pub.R.string.gsc_string_pay_method;

    public static final int gsc_string_pc = com.calvalio.pub.R.string.gsc_string_pc;

    public static final int gsc_string_phone_input = com.calvalio.pub.R.string.gsc_string_phone_input;

    public static final int gsc_string_phone_reg_bind = com.calvalio.pub.R.string.gsc_string_phone_reg_bind;

    public static final int gsc_string_phone_safe_input = com.calvalio.pub.R.string.gsc_string_phone_safe_input;

    public static final int gsc_string_phone_sms_login = com.calvalio.pub.R.string.gsc_string_phone_sms_login;

    public static final int gsc_string_phone_tip = com.calvalio.pub.R.string.gsc_string_phone_tip;

    public static final int gsc_string_prompt = com.calvalio.pub.R.string.gsc_string_prompt;

    public static final int gsc_string_prompt_wiki_game = com.calvalio.pub.R.string.gsc_string_prompt_wiki_game;

    public static final int gsc_string_pwd_input = com.calvalio.pub.R.string.gsc_string_pwd_input;

    public static final int gsc_string_pwd_re_input = com.calvalio.pub.R.string.gsc_string_pwd_re_input;

    public static final int gsc_string_pwd_twice_input = com.calvalio.pub.R.string.gsc_string_pwd_twice_input;

    public static final int gsc_string_real_name_input = com.calvalio.pub.R.string.gsc_string_real_name_input;

    public static final int gsc_string_recharge_pay = com.calvalio.pub.R.string.gsc_string_recharge_pay;

    public static final int gsc_string_refresh = com.calvalio.pub.R.string.gsc_string_refresh;

    public static final int gsc_string_refresh_ui = com.calvalio.pub.R.string.gsc_string_refresh_ui;

    public static final int gsc_string_reg = com.calvalio.pub.R.string.gsc_string_reg;

    public static final int gsc_string_reg_account = com.calvalio.pub.R.string.gsc_string_reg_account;

    public static final int gsc_string_reg_login = com.calvalio.pub.R.string.gsc_string_reg_login;

    public static final int gsc_string_reg_phone = com.calvalio.pub.R.string.gsc_string_reg_phone;

    public static final int gsc_string_reset_pwd = com.calvalio.pub.R.string.gsc_string_reset_pwd;

    public static final int gsc_string_reset_pwd_success = com.calvalio.pub.R.string.gsc_string_reset_pwd_success;

    public static final int gsc_string_retry_net = com.calvalio.pub.R.string.gsc_string_retry_net;

    public static final int gsc_string_rmb = com.calvalio.pub.R.string.gsc_string_rmb;

    public static final int gsc_string_safe_bind = com.calvalio.pub.R.string.gsc_string_safe_bind;

    public static final int gsc_string_select_denomination = com.calvalio.pub.R.string.gsc_string_select_denomination;

    public static final int gsc_string_select_other_pay = com.calvalio.pub.R.string.gsc_string_select_other_pay;

    public static final int gsc_string_set_pwd = com.calvalio.pub.R.string.gsc_string_set_pwd;

    public static final int gsc_string_setpwd_input = com.calvalio.pub.R.string.gsc_string_setpwd_input;

    public static final int gsc_string_share_error = com.calvalio.pub.R.string.gsc_string_share_error;

    public static final int gsc_string_sms_input = com.calvalio.pub.R.string.gsc_string_sms_input;

    public static final int gsc_string_sms_phone_tip = com.calvalio.pub.R.string.gsc_string_sms_phone_tip;

    public static final int gsc_string_sms_send_to = com.calvalio.pub.R.string.gsc_string_sms_send_to;

    public static final int gsc_string_sms_tip = com.calvalio.pub.R.string.gsc_string_sms_tip;

    public static final int gsc_string_submit = com.calvalio.pub.R.string.gsc_string_submit;

    public static final int gsc_string_submit_active = com.calvalio.pub.R.string.gsc_string_submit_active;

    public static final int gsc_string_submit_bind = com.calvalio.pub.R.string.gsc_string_submit_bind;

    public static final int gsc_string_submit_certification = com.calvalio.pub.R.string.gsc_string_submit_certification;

    public static final int gsc_string_submit_login = com.calvalio.pub.R.string.gsc_string_submit_login;

    public static final int gsc_string_submit_pay = com.calvalio.pub.R.string.gsc_string_submit_pay;

    public static final int gsc_string_submit_update = com.calvalio.pub.R.string.gsc_string_submit_update;

    public static final int gsc_string_three_bind_success = com.calvalio.pub.R.string.gsc_string_three_bind_success;

    public static final int gsc_string_three_no_select = com.calvalio.pub.R.string.gsc_string_three_no_select;

    public static final int gsc_string_three_no_tip = com.calvalio.pub.R.string.gsc_string_three_no_tip;

    public static final int gsc_string_through_email_login = com.calvalio.pub.R.string.gsc_string_through_email_login;

    public static final int gsc_string_through_phone_login = com.calvalio.pub.R.string.gsc_string_through_phone_login;

    public static final int gsc_string_through_safe_email = com.calvalio.pub.R.string.gsc_string_through_safe_email;

    public static final int gsc_string_through_safe_phone = com.calvalio.pub.R.string.gsc_string_through_safe_phone;

    public static final int gsc_string_through_safe_title = com.calvalio.pub.R.string.gsc_string_through_safe_title;

    public static final int gsc_string_tip = com.calvalio.pub.R.string.gsc_string_tip;

    public static final int gsc_string_tip_account_input = com.calvalio.pub.R.string.gsc_string_tip_account_input;

    public static final int gsc_string_tip_apple_phone = com.calvalio.pub.R.string.gsc_string_tip_apple_phone;

    public static final int gsc_string_tip_email_input = com.calvalio.pub.R.string.gsc_string_tip_email_input;

    public static final int gsc_string_tip_image_captcha = com.calvalio.pub.R.string.gsc_string_tip_image_captcha;

    public static final int gsc_string_tip_network_error = com.calvalio.pub.R.string.gsc_string_tip_network_error;

    public static final int gsc_string_tip_phone_input = com.calvalio.pub.R.string.gsc_string_tip_phone_input;

    public static final int gsc_string_tip_sms_input = com.calvalio.pub.R.string.gsc_string_tip_sms_input;

    public static final int gsc_string_tip_terms = com.calvalio.pub.R.string.gsc_string_tip_terms;

    public static final int gsc_string_tourist = com.calvalio.pub.R.string.gsc_string_tourist;

    public static final int gsc_string_tourist_bind_success_l = com.calvalio.pub.R.string.gsc_string_tourist_bind_success_l;

    public static final int gsc_string_tourist_bind_success_r = com.calvalio.pub.R.string.gsc_string_tourist_bind_success_r;

    public static final int gsc_string_transaction_amount = com.calvalio.pub.R.string.gsc_string_transaction_amount;

    public static final int gsc_string_update_auth = com.calvalio.pub.R.string.gsc_string_update_auth;

    public static final int gsc_string_update_pwd = com.calvalio.pub.R.string.gsc_string_update_pwd;

    public static final int gsc_string_update_pwd_tip = com.calvalio.pub.R.string.gsc_string_update_pwd_tip;

    public static final int gsc_string_upgrade_tip = com.calvalio.pub.R.string.gsc_string_upgrade_tip;

    public static final int gsc_string_upgrade_tip_pay = com.calvalio.pub.R.string.gsc_string_upgrade_tip_pay;

    public static final int gsc_string_visitor = com.calvalio.pub.R.string.gsc_string_visitor;

    public static final int gsc_string_waiting = com.calvalio.pub.R.string.gsc_string_waiting;

    public static final int gsc_string_welcome = com.calvalio.pub.R.string.gsc_string_welcome;

    public static final int gsc_string_wiki_game_tip = com.calvalio.pub.R.string.gsc_string_wiki_game_tip;

    public static final int gsc_string_yuan = com.calvalio.pub.R.string.gsc_string_yuan;

    public static final int jig_refresh_ui = com.calvalio.pub.R.string.jig_refresh_ui;

    public static final int jig_retry_net = com.calvalio.pub.R.string.jig_retry_net;

    public static final int login_failed = com.calvalio.pub.R.string.login_failed;

    public static final int login_sdk_invalidParam = com.calvalio.pub.R.string.login_sdk_invalidParam;

    public static final int login_sdk_not_install = com.calvalio.pub.R.string.login_sdk_not_install;

    public static final int share_sdk_close = com.calvalio.pub.R.string.share_sdk_close;

    public static final int share_sdk_error = com.calvalio.pub.R.string.share_sdk_error;

    public static final int share_sdk_image_failed = com.calvalio.pub.R.string.share_sdk_image_failed;

    public static final int share_sdk_invalidParam = com.calvalio.pub.R.string.share_sdk_invalidParam;

    public static final int share_sdk_not_install = com.calvalio.pub.R.string.share_sdk_not_install;

    public static final int share_sdk_success = com.calvalio.pub.R.string.share_sdk_success;

    public static final int share_text_cancle = com.calvalio.pub.R.string.share_text_cancle;

    public static final int share_text_dt = com.calvalio.pub.R.string.share_text_dt;

    public static final int share_text_qq = com.calvalio.pub.R.string.share_text_qq;

    public static final int share_text_qq_zone = com.calvalio.pub.R.string.share_text_qq_zone;

    public static final int share_text_sina = com.calvalio.pub.R.string.share_text_sina;

    public static final int share_text_title = com.calvalio.pub.R.string.share_text_title;

    public static final int share_text_weixin = com.calvalio.pub.R.string.share_text_weixin;

    public static final int share_text_weixin_circle = com.calvalio.pub.R.string.share_text_weixin_circle;

    public static final int socialize_refresh_ui = com.calvalio.pub.R.string.socialize_refresh_ui;

    public static final int socialize_retry_net = com.calvalio.pub.R.string.socialize_retry_net;
  }

  public static final class style {
    public static final int BackDialog = com.calvalio.pub.R.style.BackDialog;

    public static final int BiliDynamic_AppTheme_NoActionBar = com.calvalio.pub.R.style.BiliDynamic_AppTheme_NoActionBar;

    public static final int BiliDynamic_FullScreen_Translucent = com.calvalio.pub.R.style.BiliDynamic_FullScreen_Translucent;

    public static final int Share_BottomDialogAnimation = com.calvalio.pub.R.style.Share_BottomDialogAnimation;

    public static final int Share_BottomDialogStyle = com.calvalio.pub.R.style.Share_BottomDialogStyle;

    public static final int cs_btn_round_corners_blue = com.calvalio.pub.R.style.cs_btn_round_corners_blue;

    public static final int cs_btn_round_corners_white = com.calvalio.pub.R.style.cs_btn_round_corners_white;

    public static final int fb_noAnimation = com.calvalio.pub.R.style.fb_noAnimation;

    public static final int fb_translucent = com.calvalio.pub.R.style.fb_translucent;

    public static final int gs_Dialog = com.calvalio.pub.R.style.gs_Dialog;

    public static final int gs_dialog_common = com.calvalio.pub.R.style.gs_dialog_common;

    public static final int gs_style_screen_210 = com.calvalio.pub.R.style.gs_style_screen_210;

    public static final int gs_style_screen_320 = com.calvalio.pub.R.style.gs_style_screen_320;

    public static final int gs_style_screen_360 = com.calvalio.pub.R.style.gs_style_screen_360;

    public static final int gsc_Dialog = com.calvalio.pub.R.style.gsc_Dialog;

    public static final int gsc_customDialog = com.calvalio.pub.R.style.gsc_customDialog;

    public static final int gsc_customPaymentTheme = com.calvalio.pub.R.style.gsc_customPaymentTheme;

    public static final int gsc_dialog_common = com.calvalio.pub.R.style.gsc_dialog_common;

    public static final int gsc_notAnimation = com.calvalio.pub.R.style.gsc_notAnimation;

    public static final int gsc_pop_anim = com.calvalio.pub.R.style.gsc_pop_anim;

    public static final int dorrelix_dialog = com.calvalio.pub.R.style.dorrelix_dialog;

    public static final int gsc_style_DialogFullScreen = com.calvalio.pub.R.style.gsc_style_DialogFullScreen;

    public static final int gsc_style_customDialog = com.calvalio.pub.R.style.gsc_style_customDialog;

    public static final int gsc_style_customDialog_old = com.calvalio.pub.R.style.gsc_style_customDialog_old;

    public static final int gsc_style_screen_210 = com.calvalio.pub.R.style.gsc_style_screen_210;

    public static final int gsc_style_screen_320 = com.calvalio.pub.R.style.gsc_style_screen_320;

    public static final int gsc_style_screen_360 = com.calvalio.pub.R.style.gsc_style_screen_360;

    public static final int gsc_style_translucent = com.calvalio.pub.R.style.gsc_style_translucent;

    public static final int gsc_style_transparent = com.calvalio.pub.R.style.gsc_style_transparent;

    public static final int gsc_style_welcome = com.calvalio.pub.R.style.gsc_style_welcome;
  }

  public static final class xml {
    public static final int filepaths = com.calvalio.pub.R.xml.filepaths;

    public static final int network_security_config = com.calvalio.pub.R.xml.network_security_config;

    public static final int share_file_paths = com.calvalio.pub.R.xml.share_file_paths;
  }

  public static final class styleable {
    public static final int[] FontFamily = com.calvalio.pub.R.styleable.FontFamily;

    public static final int FontFamily_fontProviderAuthority = com.calvalio.pub.R.styleable.FontFamily_fontProviderAuthority;

    public static final int FontFamily_fontProviderCerts = com.calvalio.pub.R.styleable.FontFamily_fontProviderCerts;

    public static final int FontFamily_fontProviderFetchStrategy = com.calvalio.pub.R.styleable.FontFamily_fontProviderFetchStrategy;

    public static final int FontFamily_fontProviderFetchTimeout = com.calvalio.pub.R.styleable.FontFamily_fontProviderFetchTimeout;

    public static final int FontFamily_fontProviderPackage = com.calvalio.pub.R.styleable.FontFamily_fontProviderPackage;

    public static final int FontFamily_fontProviderQuery = com.calvalio.pub.R.styleable.FontFamily_fontProviderQuery;

    public static final int[] FontFamilyFont = com.calvalio.pub.R.styleable.FontFamilyFont;

    public static final int FontFamilyFont_font = com.calvalio.pub.R.styleable.FontFamilyFont_font;

    public static final int FontFamilyFont_fontStyle = com.calvalio.pub.R.styleable.FontFamilyFont_fontStyle;

    public static final int FontFamilyFont_fontWeight = com.calvalio.pub.R.styleable.FontFamilyFont_fontWeight;

    public static final int[] GSCheckAgreeLayout = com.calvalio.pub.R.styleable.GSCheckAgreeLayout;

    public static final int GSCheckAgreeLayout_gs_isChecked = com.calvalio.pub.R.styleable.GSCheckAgreeLayout_gs_isChecked;

    public static final int GSCheckAgreeLayout_gs_text = com.calvalio.pub.R.styleable.GSCheckAgreeLayout_gs_text;

    public static final int[] GSTextView = com.calvalio.pub.R.styleable.GSTextView;

    public static final int GSTextView_gs_corner = com.calvalio.pub.R.styleable.GSTextView_gs_corner;

    public static final int GSTextView_gs_pressBgc = com.calvalio.pub.R.styleable.GSTextView_gs_pressBgc;

    public static final int[] PxBlurringView = com.calvalio.pub.R.styleable.PxBlurringView;

    public static final int PxBlurringView_blurRadius = com.calvalio.pub.R.styleable.PxBlurringView_blurRadius;

    public static final int PxBlurringView_downsampleFactor = com.calvalio.pub.R.styleable.PxBlurringView_downsampleFactor;

    public static final int PxBlurringView_overlayColor = com.calvalio.pub.R.styleable.PxBlurringView_overlayColor;

    public static final int[] bubble = com.calvalio.pub.R.styleable.bubble;

    public static final int bubble_bgColor = com.calvalio.pub.R.styleable.bubble_bgColor;

    public static final int bubble_cornerRadius = com.calvalio.pub.R.styleable.bubble_cornerRadius;

    public static final int bubble_halfBaseOfLeg = com.calvalio.pub.R.styleable.bubble_halfBaseOfLeg;

    public static final int bubble_padding = com.calvalio.pub.R.styleable.bubble_padding;

    public static final int bubble_shadowColor = com.calvalio.pub.R.styleable.bubble_shadowColor;

    public static final int bubble_strokeColor = com.calvalio.pub.R.styleable.bubble_strokeColor;

    public static final int bubble_bstrokeWidth = com.calvalio.pub.R.styleable.bubble_bstrokeWidth;
  }
}
