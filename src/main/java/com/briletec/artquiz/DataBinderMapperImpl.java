/*
 * Maps layout resource ids and view tags to data-binding classes for 110 layouts and turns small
 * property ids into names. getDataBinder first turns a layout id into a dense local number from 1
 * to 110 through INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of three switch methods by (number -
 * 1) / 50, and that method checks the root view's tag before building the matching binding class.
 * getLayoutId goes the other way, from a tag string to a layout id through InnerLayoutIdLookup,
 * and convertBrIdToString reads names from InnerBrLookup. Unknown ids and tags give null or 0; a
 * known layout whose view has no tag, or the wrong one, throws.
 */
package com.briletec.artquiz;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briletec.artquiz.databinding.ActivityAnswerBindingImpl;
import com.briletec.artquiz.databinding.ActivityArBindingImpl;
import com.briletec.artquiz.databinding.ActivityArHelpBindingImpl;
import com.briletec.artquiz.databinding.ActivityAwardBindingImpl;
import com.briletec.artquiz.databinding.ActivityAwardFooterBindingImpl;
import com.briletec.artquiz.databinding.ActivityAwardHeaderBindingImpl;
import com.briletec.artquiz.databinding.ActivityBattleBindingImpl;
import com.briletec.artquiz.databinding.ActivityBattleQuestionsBindingImpl;
import com.briletec.artquiz.databinding.ActivityCategoryPreviewBindingImpl;
import com.briletec.artquiz.databinding.ActivityDailyPictureBindingImpl;
import com.briletec.artquiz.databinding.ActivityDailyPictureFooterBindingImpl;
import com.briletec.artquiz.databinding.ActivityDailyPictureHeaderBindingImpl;
import com.briletec.artquiz.databinding.ActivityDailyPictureSettingsBindingImpl;
import com.briletec.artquiz.databinding.ActivityFabergeRefillBindingImpl;
import com.briletec.artquiz.databinding.ActivityFabergeWriteOffBindingImpl;
import com.briletec.artquiz.databinding.ActivityMainBindingImpl;
import com.briletec.artquiz.databinding.ActivityPictureViewerBindingImpl;
import com.briletec.artquiz.databinding.ActivityPreviewsBindingImpl;
import com.briletec.artquiz.databinding.ActivityPuzzleBindingImpl;
import com.briletec.artquiz.databinding.ActivityPuzzleCompletedLevelBindingImpl;
import com.briletec.artquiz.databinding.ActivityPuzzleCompletedLevelHeaderBindingImpl;
import com.briletec.artquiz.databinding.ActivityPuzzleHistoryBindingImpl;
import com.briletec.artquiz.databinding.ActivityPuzzleHistoryHeaderBindingImpl;
import com.briletec.artquiz.databinding.ActivityPuzzleLevelDetailsBindingImpl;
import com.briletec.artquiz.databinding.ActivityPuzzleLevelDetailsFooterBindingImpl;
import com.briletec.artquiz.databinding.ActivityPuzzleLevelDetailsHeaderBindingImpl;
import com.briletec.artquiz.databinding.ActivityQuestionPreviewBindingImpl;
import com.briletec.artquiz.databinding.ActivitySingleGameBindingImpl;
import com.briletec.artquiz.databinding.ActivitySplashBindingImpl;
import com.briletec.artquiz.databinding.ActivitySuggestBindingImpl;
import com.briletec.artquiz.databinding.ActivitySuggestedQuestionsBindingImpl;
import com.briletec.artquiz.databinding.ActivitySuggestedQuestionsFooterBindingImpl;
import com.briletec.artquiz.databinding.ActivitySuggestedQuestionsHeaderBindingImpl;
import com.briletec.artquiz.databinding.ActivityUpdateBindingImpl;
import com.briletec.artquiz.databinding.ActivityUpdateFooterBindingImpl;
import com.briletec.artquiz.databinding.ActivityWallpapersListBindingImpl;
import com.briletec.artquiz.databinding.DialogAllQuestionsBlockBindingImpl;
import com.briletec.artquiz.databinding.DialogAvatarsBindingImpl;
import com.briletec.artquiz.databinding.DialogBuyPuzzleBindingImpl;
import com.briletec.artquiz.databinding.DialogBuyPuzzleHeaderBindingImpl;
import com.briletec.artquiz.databinding.DialogDailyPictureTimeBindingImpl;
import com.briletec.artquiz.databinding.DialogDownloadBindingImpl;
import com.briletec.artquiz.databinding.DialogDownloadFooterBindingImpl;
import com.briletec.artquiz.databinding.DialogDownloadHeaderBindingImpl;
import com.briletec.artquiz.databinding.DialogEnergyBindingImpl;
import com.briletec.artquiz.databinding.DialogEnergyFooterBindingImpl;
import com.briletec.artquiz.databinding.DialogEnergyHeaderBindingImpl;
import com.briletec.artquiz.databinding.DialogEventBindingImpl;
import com.briletec.artquiz.databinding.DialogFabergeFooterBindingImpl;
import com.briletec.artquiz.databinding.DialogFabergesBindingImpl;
import com.briletec.artquiz.databinding.DialogHelpChatBindingImpl;
import com.briletec.artquiz.databinding.DialogHintsInfoBindingImpl;
import com.briletec.artquiz.databinding.DialogInfoBindingImpl;
import com.briletec.artquiz.databinding.DialogInviteBindingImpl;
import com.briletec.artquiz.databinding.DialogInviteErrorBindingImpl;
import com.briletec.artquiz.databinding.DialogInviteErrorFooterBindingImpl;
import com.briletec.artquiz.databinding.DialogInviteErrorHeaderBindingImpl;
import com.briletec.artquiz.databinding.DialogInviteFooterBindingImpl;
import com.briletec.artquiz.databinding.DialogInviteHeaderBindingImpl;
import com.briletec.artquiz.databinding.DialogMusicBindingImpl;
import com.briletec.artquiz.databinding.DialogMusicSettingsBindingImpl;
import com.briletec.artquiz.databinding.DialogMusicSettingsHeaderBindingImpl;
import com.briletec.artquiz.databinding.DialogRestartBindingImpl;
import com.briletec.artquiz.databinding.DialogWeeklyRatingFooterBindingImpl;
import com.briletec.artquiz.databinding.DialogWeeklyRatingHeaderBindingImpl;
import com.briletec.artquiz.databinding.FragmentBattlesBindingImpl;
import com.briletec.artquiz.databinding.FragmentCategoriesBindingImpl;
import com.briletec.artquiz.databinding.FragmentLevelsBindingImpl;
import com.briletec.artquiz.databinding.FragmentProfileBindingImpl;
import com.briletec.artquiz.databinding.FragmentProfileEditBindingImpl;
import com.briletec.artquiz.databinding.FragmentPuzzleHistoryListBindingImpl;
import com.briletec.artquiz.databinding.FragmentRatingsBindingImpl;
import com.briletec.artquiz.databinding.FragmentRatingsPagerBindingImpl;
import com.briletec.artquiz.databinding.FragmentRatingsPagerFooterBindingImpl;
import com.briletec.artquiz.databinding.FragmentRatingsPagerHeaderBindingImpl;
import com.briletec.artquiz.databinding.FragmentRewardsBindingImpl;
import com.briletec.artquiz.databinding.FragmentWallpapersBindingImpl;
import com.briletec.artquiz.databinding.ItemAnswerBindingImpl;
import com.briletec.artquiz.databinding.ItemAvatarBindingImpl;
import com.briletec.artquiz.databinding.ItemBattleAnswerBindingImpl;
import com.briletec.artquiz.databinding.ItemCategoryBindingImpl;
import com.briletec.artquiz.databinding.ItemCategoryPictureBindingImpl;
import com.briletec.artquiz.databinding.ItemDatePeriodBindingImpl;
import com.briletec.artquiz.databinding.ItemDotBindingImpl;
import com.briletec.artquiz.databinding.ItemDotProgressBindingImpl;
import com.briletec.artquiz.databinding.ItemElementBindingImpl;
import com.briletec.artquiz.databinding.ItemFabergeBindingImpl;
import com.briletec.artquiz.databinding.ItemFabergeFooterBindingImpl;
import com.briletec.artquiz.databinding.ItemFabergeHeaderBindingImpl;
import com.briletec.artquiz.databinding.ItemHelpChatMessageLeftBindingImpl;
import com.briletec.artquiz.databinding.ItemHelpChatMessageRightBindingImpl;
import com.briletec.artquiz.databinding.ItemHintInfoBindingImpl;
import com.briletec.artquiz.databinding.ItemHintInfoFooterBindingImpl;
import com.briletec.artquiz.databinding.ItemLevelNameBindingImpl;
import com.briletec.artquiz.databinding.ItemLivePreviewBindingImpl;
import com.briletec.artquiz.databinding.ItemMyQuestionBindingImpl;
import com.briletec.artquiz.databinding.ItemPictureDescrBindingImpl;
import com.briletec.artquiz.databinding.ItemPreviewBindingImpl;
import com.briletec.artquiz.databinding.ItemPuzzleHistoryBindingImpl;
import com.briletec.artquiz.databinding.ItemPuzzleHistoryHeaderBindingImpl;
import com.briletec.artquiz.databinding.ItemQuestionBindingImpl;
import com.briletec.artquiz.databinding.ItemRatingBindingImpl;
import com.briletec.artquiz.databinding.ItemRewardBindingImpl;
import com.briletec.artquiz.databinding.ItemRewardsHeaderBindingImpl;
import com.briletec.artquiz.databinding.ItemSectionBindingImpl;
import com.briletec.artquiz.databinding.ItemSmallTimeBindingImpl;
import com.briletec.artquiz.databinding.ItemTimeBindingImpl;
import com.briletec.artquiz.databinding.ItemUserCursorBindingImpl;
import com.briletec.artquiz.databinding.ItemWallpaperBindingImpl;
import com.briletec.artquiz.databinding.ItemWallpaperTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The LAYOUT_ constants, the put calls in the static block, the switch cases and the
 * InnerLayoutIdLookup entries all follow one shared order by layout name. A layout inserted in the
 * middle renumbers every constant after it. That can push a case across a 50-wide boundary, so it
 * then has to move into the neighbouring switch method. Otherwise getDataBinder would send its
 * number to a method that has no case for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key.
   * A result of 0 in getDataBinder therefore means the layout id is not one of these. Example:
   * number 1 gives (1 - 1) / 50 = 0, so activity_answer is handled by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYANSWER = 1;

  private static final int LAYOUT_ACTIVITYAR = 2;

  private static final int LAYOUT_ACTIVITYARHELP = 3;

  private static final int LAYOUT_ACTIVITYAWARD = 4;

  private static final int LAYOUT_ACTIVITYAWARDFOOTER = 5;

  private static final int LAYOUT_ACTIVITYAWARDHEADER = 6;

  private static final int LAYOUT_ACTIVITYBATTLE = 7;

  private static final int LAYOUT_ACTIVITYBATTLEQUESTIONS = 8;

  private static final int LAYOUT_ACTIVITYCATEGORYPREVIEW = 9;

  private static final int LAYOUT_ACTIVITYDAILYPICTURE = 10;

  private static final int LAYOUT_ACTIVITYDAILYPICTUREFOOTER = 11;

  private static final int LAYOUT_ACTIVITYDAILYPICTUREHEADER = 12;

  private static final int LAYOUT_ACTIVITYDAILYPICTURESETTINGS = 13;

  private static final int LAYOUT_ACTIVITYFABERGEREFILL = 14;

  private static final int LAYOUT_ACTIVITYFABERGEWRITEOFF = 15;

  /**
   * Example of the first bucket: (16 - 1) / 50 = 15 / 50 = 0, so a root view inflated from
   * activity_main is built in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 16;

  private static final int LAYOUT_ACTIVITYPICTUREVIEWER = 17;

  private static final int LAYOUT_ACTIVITYPREVIEWS = 18;

  private static final int LAYOUT_ACTIVITYPUZZLE = 19;

  private static final int LAYOUT_ACTIVITYPUZZLECOMPLETEDLEVEL = 20;

  private static final int LAYOUT_ACTIVITYPUZZLECOMPLETEDLEVELHEADER = 21;

  private static final int LAYOUT_ACTIVITYPUZZLEHISTORY = 22;

  private static final int LAYOUT_ACTIVITYPUZZLEHISTORYHEADER = 23;

  private static final int LAYOUT_ACTIVITYPUZZLELEVELDETAILS = 24;

  private static final int LAYOUT_ACTIVITYPUZZLELEVELDETAILSFOOTER = 25;

  private static final int LAYOUT_ACTIVITYPUZZLELEVELDETAILSHEADER = 26;

  private static final int LAYOUT_ACTIVITYQUESTIONPREVIEW = 27;

  private static final int LAYOUT_ACTIVITYSINGLEGAME = 28;

  private static final int LAYOUT_ACTIVITYSPLASH = 29;

  private static final int LAYOUT_ACTIVITYSUGGEST = 30;

  private static final int LAYOUT_ACTIVITYSUGGESTEDQUESTIONS = 31;

  private static final int LAYOUT_ACTIVITYSUGGESTEDQUESTIONSFOOTER = 32;

  private static final int LAYOUT_ACTIVITYSUGGESTEDQUESTIONSHEADER = 33;

  private static final int LAYOUT_ACTIVITYUPDATE = 34;

  private static final int LAYOUT_ACTIVITYUPDATEFOOTER = 35;

  private static final int LAYOUT_ACTIVITYWALLPAPERSLIST = 36;

  /**
   * The dialog layouts take numbers 37 to 65, and the boundary between the first and second switch
   * methods falls inside this run, between 50 and 51.
   */
  private static final int LAYOUT_DIALOGALLQUESTIONSBLOCK = 37;

  private static final int LAYOUT_DIALOGAVATARS = 38;

  private static final int LAYOUT_DIALOGBUYPUZZLE = 39;

  private static final int LAYOUT_DIALOGBUYPUZZLEHEADER = 40;

  private static final int LAYOUT_DIALOGDAILYPICTURETIME = 41;

  private static final int LAYOUT_DIALOGDOWNLOAD = 42;

  private static final int LAYOUT_DIALOGDOWNLOADFOOTER = 43;

  private static final int LAYOUT_DIALOGDOWNLOADHEADER = 44;

  private static final int LAYOUT_DIALOGENERGY = 45;

  private static final int LAYOUT_DIALOGENERGYFOOTER = 46;

  private static final int LAYOUT_DIALOGENERGYHEADER = 47;

  private static final int LAYOUT_DIALOGEVENT = 48;

  private static final int LAYOUT_DIALOGFABERGEFOOTER = 49;

  /**
   * This is the highest number served by internalGetViewDataBinding0, since (50 - 1) / 50 = 0. Its
   * case must stay in that method; in any other method it could never be reached.
   */
  private static final int LAYOUT_DIALOGFABERGES = 50;

  /**
   * This is the first number of the second bucket, because (51 - 1) / 50 = 1. Its case therefore
   * lives in internalGetViewDataBinding1, and a copy placed in the first method would never be
   * reached.
   */
  private static final int LAYOUT_DIALOGHELPCHAT = 51;

  private static final int LAYOUT_DIALOGHINTSINFO = 52;

  private static final int LAYOUT_DIALOGINFO = 53;

  private static final int LAYOUT_DIALOGINVITE = 54;

  private static final int LAYOUT_DIALOGINVITEERROR = 55;

  private static final int LAYOUT_DIALOGINVITEERRORFOOTER = 56;

  private static final int LAYOUT_DIALOGINVITEERRORHEADER = 57;

  private static final int LAYOUT_DIALOGINVITEFOOTER = 58;

  private static final int LAYOUT_DIALOGINVITEHEADER = 59;

  private static final int LAYOUT_DIALOGMUSIC = 60;

  private static final int LAYOUT_DIALOGMUSICSETTINGS = 61;

  private static final int LAYOUT_DIALOGMUSICSETTINGSHEADER = 62;

  private static final int LAYOUT_DIALOGRESTART = 63;

  private static final int LAYOUT_DIALOGWEEKLYRATINGFOOTER = 64;

  private static final int LAYOUT_DIALOGWEEKLYRATINGHEADER = 65;

  /**
   * The fragment layouts run from 66 to 77, all inside the second bucket; for example 66 gives 65
   * / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTBATTLES = 66;

  private static final int LAYOUT_FRAGMENTCATEGORIES = 67;

  private static final int LAYOUT_FRAGMENTLEVELS = 68;

  private static final int LAYOUT_FRAGMENTPROFILE = 69;

  private static final int LAYOUT_FRAGMENTPROFILEEDIT = 70;

  private static final int LAYOUT_FRAGMENTPUZZLEHISTORYLIST = 71;

  private static final int LAYOUT_FRAGMENTRATINGS = 72;

  private static final int LAYOUT_FRAGMENTRATINGSPAGER = 73;

  private static final int LAYOUT_FRAGMENTRATINGSPAGERFOOTER = 74;

  private static final int LAYOUT_FRAGMENTRATINGSPAGERHEADER = 75;

  private static final int LAYOUT_FRAGMENTREWARDS = 76;

  private static final int LAYOUT_FRAGMENTWALLPAPERS = 77;

  /**
   * The item layouts run from 78 to 110 and span the second and third buckets. Numbers 78 to 100
   * go to internalGetViewDataBinding1, and 101 to 110 go to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ITEMANSWER = 78;

  private static final int LAYOUT_ITEMAVATAR = 79;

  private static final int LAYOUT_ITEMBATTLEANSWER = 80;

  private static final int LAYOUT_ITEMCATEGORY = 81;

  private static final int LAYOUT_ITEMCATEGORYPICTURE = 82;

  private static final int LAYOUT_ITEMDATEPERIOD = 83;

  private static final int LAYOUT_ITEMDOT = 84;

  private static final int LAYOUT_ITEMDOTPROGRESS = 85;

  private static final int LAYOUT_ITEMELEMENT = 86;

  private static final int LAYOUT_ITEMFABERGE = 87;

  private static final int LAYOUT_ITEMFABERGEFOOTER = 88;

  private static final int LAYOUT_ITEMFABERGEHEADER = 89;

  private static final int LAYOUT_ITEMHELPCHATMESSAGELEFT = 90;

  private static final int LAYOUT_ITEMHELPCHATMESSAGERIGHT = 91;

  private static final int LAYOUT_ITEMHINTINFO = 92;

  private static final int LAYOUT_ITEMHINTINFOFOOTER = 93;

  private static final int LAYOUT_ITEMLEVELNAME = 94;

  private static final int LAYOUT_ITEMLIVEPREVIEW = 95;

  private static final int LAYOUT_ITEMMYQUESTION = 96;

  private static final int LAYOUT_ITEMPICTUREDESCR = 97;

  private static final int LAYOUT_ITEMPREVIEW = 98;

  private static final int LAYOUT_ITEMPUZZLEHISTORY = 99;

  /**
   * (100 - 1) / 50 = 99 / 50 = 1, so this is the last number the second switch method receives.
   * Without the subtraction, 100 / 50 = 2 would wrongly send it to the third method.
   */
  private static final int LAYOUT_ITEMPUZZLEHISTORYHEADER = 100;

  /**
   * (101 - 1) / 50 = 2, so the third bucket starts here. It runs only to 110 because the table
   * stops there. A number of 151 or more would need a fourth method and a case 3 in getDataBinder;
   * without them it would fall through to null.
   */
  private static final int LAYOUT_ITEMQUESTION = 101;

  private static final int LAYOUT_ITEMRATING = 102;

  private static final int LAYOUT_ITEMREWARD = 103;

  private static final int LAYOUT_ITEMREWARDSHEADER = 104;

  private static final int LAYOUT_ITEMSECTION = 105;

  private static final int LAYOUT_ITEMSMALLTIME = 106;

  private static final int LAYOUT_ITEMTIME = 107;

  private static final int LAYOUT_ITEMUSERCURSOR = 108;

  private static final int LAYOUT_ITEMWALLPAPER = 109;

  /**
   * This is the largest local number. It equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP
   * and the number of entries in InnerLayoutIdLookup, and (110 - 1) / 50 = 2 routes it to
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ITEMWALLPAPERTEXT = 110;

  /**
   * Keyed by R.layout resource id and valued by local number. Resource ids are large, scattered
   * integers, and this table packs them into the dense range 1 to 110. The case labels and the
   * division by 50 in getDataBinder depend on that range. The argument 110 is only a starting
   * capacity and matches the number of put calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(110);

  static {
    // The static block runs once, when the class is initialized, so the table is full before any
    // getDataBinder call reads it. SparseIntArray keeps its keys sorted and finds them by binary
    // search, so the order of these calls does not affect lookups. Each key is a different layout
    // resource, so no put replaces another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_answer, LAYOUT_ACTIVITYANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_ar, LAYOUT_ACTIVITYAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_ar_help, LAYOUT_ACTIVITYARHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_award, LAYOUT_ACTIVITYAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_award_footer, LAYOUT_ACTIVITYAWARDFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_award_header, LAYOUT_ACTIVITYAWARDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_battle, LAYOUT_ACTIVITYBATTLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_battle_questions, LAYOUT_ACTIVITYBATTLEQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_category_preview, LAYOUT_ACTIVITYCATEGORYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_daily_picture, LAYOUT_ACTIVITYDAILYPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_daily_picture_footer, LAYOUT_ACTIVITYDAILYPICTUREFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_daily_picture_header, LAYOUT_ACTIVITYDAILYPICTUREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_daily_picture_settings, LAYOUT_ACTIVITYDAILYPICTURESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_faberge_refill, LAYOUT_ACTIVITYFABERGEREFILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_faberge_write_off, LAYOUT_ACTIVITYFABERGEWRITEOFF);
    // activity_main becomes 16. A caller passing R.layout.activity_main receives 16 from get and
    // reaches case LAYOUT_ACTIVITYMAIN in the first method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_picture_viewer, LAYOUT_ACTIVITYPICTUREVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_previews, LAYOUT_ACTIVITYPREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_puzzle, LAYOUT_ACTIVITYPUZZLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_puzzle_completed_level, LAYOUT_ACTIVITYPUZZLECOMPLETEDLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_puzzle_completed_level_header, LAYOUT_ACTIVITYPUZZLECOMPLETEDLEVELHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_puzzle_history, LAYOUT_ACTIVITYPUZZLEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_puzzle_history_header, LAYOUT_ACTIVITYPUZZLEHISTORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_puzzle_level_details, LAYOUT_ACTIVITYPUZZLELEVELDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_puzzle_level_details_footer, LAYOUT_ACTIVITYPUZZLELEVELDETAILSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_puzzle_level_details_header, LAYOUT_ACTIVITYPUZZLELEVELDETAILSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_question_preview, LAYOUT_ACTIVITYQUESTIONPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_single_game, LAYOUT_ACTIVITYSINGLEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_suggest, LAYOUT_ACTIVITYSUGGEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_suggested_questions, LAYOUT_ACTIVITYSUGGESTEDQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_suggested_questions_footer, LAYOUT_ACTIVITYSUGGESTEDQUESTIONSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_suggested_questions_header, LAYOUT_ACTIVITYSUGGESTEDQUESTIONSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_update, LAYOUT_ACTIVITYUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_update_footer, LAYOUT_ACTIVITYUPDATEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.activity_wallpapers_list, LAYOUT_ACTIVITYWALLPAPERSLIST);
    // From here on, dialog layouts get numbers starting at 37. Only the value side of each pair
    // has to match a case constant; the key side comes straight from R.layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_all_questions_block, LAYOUT_DIALOGALLQUESTIONSBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_avatars, LAYOUT_DIALOGAVATARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_buy_puzzle, LAYOUT_DIALOGBUYPUZZLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_buy_puzzle_header, LAYOUT_DIALOGBUYPUZZLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_daily_picture_time, LAYOUT_DIALOGDAILYPICTURETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_download, LAYOUT_DIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_download_footer, LAYOUT_DIALOGDOWNLOADFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_download_header, LAYOUT_DIALOGDOWNLOADHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_energy, LAYOUT_DIALOGENERGY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_energy_footer, LAYOUT_DIALOGENERGYFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_energy_header, LAYOUT_DIALOGENERGYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_event, LAYOUT_DIALOGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_faberge_footer, LAYOUT_DIALOGFABERGEFOOTER);
    // dialog_faberges maps to 50, the last value routed to internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_faberges, LAYOUT_DIALOGFABERGES);
    // dialog_help_chat maps to 51, the first value routed to internalGetViewDataBinding1. Swapping
    // these two values would send each layout to a method without its case, ending in a null
    // result.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_help_chat, LAYOUT_DIALOGHELPCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_hints_info, LAYOUT_DIALOGHINTSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_info, LAYOUT_DIALOGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_invite, LAYOUT_DIALOGINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_invite_error, LAYOUT_DIALOGINVITEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_invite_error_footer, LAYOUT_DIALOGINVITEERRORFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_invite_error_header, LAYOUT_DIALOGINVITEERRORHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_invite_footer, LAYOUT_DIALOGINVITEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_invite_header, LAYOUT_DIALOGINVITEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_music, LAYOUT_DIALOGMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_music_settings, LAYOUT_DIALOGMUSICSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_music_settings_header, LAYOUT_DIALOGMUSICSETTINGSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_restart, LAYOUT_DIALOGRESTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_weekly_rating_footer, LAYOUT_DIALOGWEEKLYRATINGFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.dialog_weekly_rating_header, LAYOUT_DIALOGWEEKLYRATINGHEADER);
    // Fragment layouts take 66 to 77 here, all routed to the second switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_battles, LAYOUT_FRAGMENTBATTLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_categories, LAYOUT_FRAGMENTCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_levels, LAYOUT_FRAGMENTLEVELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_profile_edit, LAYOUT_FRAGMENTPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_puzzle_history_list, LAYOUT_FRAGMENTPUZZLEHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_ratings, LAYOUT_FRAGMENTRATINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_ratings_pager, LAYOUT_FRAGMENTRATINGSPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_ratings_pager_footer, LAYOUT_FRAGMENTRATINGSPAGERFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_ratings_pager_header, LAYOUT_FRAGMENTRATINGSPAGERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_rewards, LAYOUT_FRAGMENTREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.fragment_wallpapers, LAYOUT_FRAGMENTWALLPAPERS);
    // item_answer maps to 78. From here to the end the values keep counting up by one, which the
    // bucket division relies on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_answer, LAYOUT_ITEMANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_avatar, LAYOUT_ITEMAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_battle_answer, LAYOUT_ITEMBATTLEANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_category_picture, LAYOUT_ITEMCATEGORYPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_date_period, LAYOUT_ITEMDATEPERIOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_dot, LAYOUT_ITEMDOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_dot_progress, LAYOUT_ITEMDOTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_element, LAYOUT_ITEMELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_faberge, LAYOUT_ITEMFABERGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_faberge_footer, LAYOUT_ITEMFABERGEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_faberge_header, LAYOUT_ITEMFABERGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_help_chat_message_left, LAYOUT_ITEMHELPCHATMESSAGELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_help_chat_message_right, LAYOUT_ITEMHELPCHATMESSAGERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_hint_info, LAYOUT_ITEMHINTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_hint_info_footer, LAYOUT_ITEMHINTINFOFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_level_name, LAYOUT_ITEMLEVELNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_live_preview, LAYOUT_ITEMLIVEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_my_question, LAYOUT_ITEMMYQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_picture_descr, LAYOUT_ITEMPICTUREDESCR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_preview, LAYOUT_ITEMPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_puzzle_history, LAYOUT_ITEMPUZZLEHISTORY);
    // item_puzzle_history_header maps to 100, still in the second bucket because (100 - 1) / 50 =
    // 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_puzzle_history_header, LAYOUT_ITEMPUZZLEHISTORYHEADER);
    // item_question maps to 101, the first value that lands in internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_question, LAYOUT_ITEMQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_rating, LAYOUT_ITEMRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_reward, LAYOUT_ITEMREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_rewards_header, LAYOUT_ITEMREWARDSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_section, LAYOUT_ITEMSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_small_time, LAYOUT_ITEMSMALLTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_time, LAYOUT_ITEMTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_user_cursor, LAYOUT_ITEMUSERCURSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_wallpaper, LAYOUT_ITEMWALLPAPER);
    // This is the last of the 110 entries, and its value 110 is the table's maximum. A value added
    // here as 111 would still reach the third method, since 110 / 50 = 2, and would only need a
    // matching case there.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.artquiz.R.layout.item_wallpaper_text, LAYOUT_ITEMWALLPAPERTEXT);
  }

  /**
   * Handles local numbers 1 to 50, each with exactly one case. Each case accepts only the tag
   * string that belongs to its own layout. A view from a different layout, or a tag set by other
   * code, ends in IllegalArgumentException naming the expected layout and the tag received. A
   * match builds a new binding object on every call; nothing is cached here.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // getDataBinder sends only numbers whose (number - 1) / 50 is 0, that is 1 to 50, so each
    // value arriving here meets one case label.
    switch(localizedLayoutId) {
      // Example: activity_answer has local number 1, and (1 - 1) / 50 = 0 sends it here. A root
      // view tagged with the literal below yields ActivityAnswerBindingImpl.
      case  LAYOUT_ACTIVITYANSWER: {
        // The literal stands on the left of equals, so a tag of another type fails the test with
        // false instead of throwing. A null tag never gets here, because getDataBinder rejects it
        // first.
        if ("layout/activity_answer_0".equals(tag)) {
          return new ActivityAnswerBindingImpl(component, view);
        }
        // Reached when the layout id is known but the tag is a different value. The string
        // concatenation calls toString on the received tag, so the message shows what was actually
        // set on the view.
        throw new IllegalArgumentException("The tag for activity_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAR: {
        if ("layout/activity_ar_0".equals(tag)) {
          return new ActivityArBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYARHELP: {
        if ("layout/activity_ar_help_0".equals(tag)) {
          return new ActivityArHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ar_help is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAWARD: {
        if ("layout/activity_award_0".equals(tag)) {
          return new ActivityAwardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_award is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAWARDFOOTER: {
        if ("layout/activity_award_footer_0".equals(tag)) {
          return new ActivityAwardFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_award_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAWARDHEADER: {
        if ("layout/activity_award_header_0".equals(tag)) {
          return new ActivityAwardHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_award_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBATTLE: {
        if ("layout/activity_battle_0".equals(tag)) {
          return new ActivityBattleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_battle is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBATTLEQUESTIONS: {
        if ("layout/activity_battle_questions_0".equals(tag)) {
          return new ActivityBattleQuestionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_battle_questions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCATEGORYPREVIEW: {
        if ("layout/activity_category_preview_0".equals(tag)) {
          return new ActivityCategoryPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_category_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYPICTURE: {
        if ("layout/activity_daily_picture_0".equals(tag)) {
          return new ActivityDailyPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYPICTUREFOOTER: {
        if ("layout/activity_daily_picture_footer_0".equals(tag)) {
          return new ActivityDailyPictureFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_picture_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYPICTUREHEADER: {
        if ("layout/activity_daily_picture_header_0".equals(tag)) {
          return new ActivityDailyPictureHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_picture_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYPICTURESETTINGS: {
        if ("layout/activity_daily_picture_settings_0".equals(tag)) {
          return new ActivityDailyPictureSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_picture_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFABERGEREFILL: {
        if ("layout/activity_faberge_refill_0".equals(tag)) {
          return new ActivityFabergeRefillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_faberge_refill is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFABERGEWRITEOFF: {
        if ("layout/activity_faberge_write_off_0".equals(tag)) {
          return new ActivityFabergeWriteOffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_faberge_write_off is invalid. Received: " + tag);
      }
      // Local number 16, bucket 0. The component and view are passed to the constructor as
      // received, and a fresh ActivityMainBindingImpl is returned for each call.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICTUREVIEWER: {
        if ("layout/activity_picture_viewer_0".equals(tag)) {
          return new ActivityPictureViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_picture_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREVIEWS: {
        if ("layout/activity_previews_0".equals(tag)) {
          return new ActivityPreviewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_previews is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUZZLE: {
        if ("layout/activity_puzzle_0".equals(tag)) {
          return new ActivityPuzzleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_puzzle is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUZZLECOMPLETEDLEVEL: {
        if ("layout/activity_puzzle_completed_level_0".equals(tag)) {
          return new ActivityPuzzleCompletedLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_puzzle_completed_level is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUZZLECOMPLETEDLEVELHEADER: {
        if ("layout/activity_puzzle_completed_level_header_0".equals(tag)) {
          return new ActivityPuzzleCompletedLevelHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_puzzle_completed_level_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUZZLEHISTORY: {
        if ("layout/activity_puzzle_history_0".equals(tag)) {
          return new ActivityPuzzleHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_puzzle_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUZZLEHISTORYHEADER: {
        if ("layout/activity_puzzle_history_header_0".equals(tag)) {
          return new ActivityPuzzleHistoryHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_puzzle_history_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUZZLELEVELDETAILS: {
        if ("layout/activity_puzzle_level_details_0".equals(tag)) {
          return new ActivityPuzzleLevelDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_puzzle_level_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUZZLELEVELDETAILSFOOTER: {
        if ("layout/activity_puzzle_level_details_footer_0".equals(tag)) {
          return new ActivityPuzzleLevelDetailsFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_puzzle_level_details_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUZZLELEVELDETAILSHEADER: {
        if ("layout/activity_puzzle_level_details_header_0".equals(tag)) {
          return new ActivityPuzzleLevelDetailsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_puzzle_level_details_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUESTIONPREVIEW: {
        if ("layout/activity_question_preview_0".equals(tag)) {
          return new ActivityQuestionPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_question_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSINGLEGAME: {
        if ("layout/activity_single_game_0".equals(tag)) {
          return new ActivitySingleGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_single_game is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUGGEST: {
        if ("layout/activity_suggest_0".equals(tag)) {
          return new ActivitySuggestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_suggest is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUGGESTEDQUESTIONS: {
        if ("layout/activity_suggested_questions_0".equals(tag)) {
          return new ActivitySuggestedQuestionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_suggested_questions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUGGESTEDQUESTIONSFOOTER: {
        if ("layout/activity_suggested_questions_footer_0".equals(tag)) {
          return new ActivitySuggestedQuestionsFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_suggested_questions_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUGGESTEDQUESTIONSHEADER: {
        if ("layout/activity_suggested_questions_header_0".equals(tag)) {
          return new ActivitySuggestedQuestionsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_suggested_questions_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATE: {
        if ("layout/activity_update_0".equals(tag)) {
          return new ActivityUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATEFOOTER: {
        if ("layout/activity_update_footer_0".equals(tag)) {
          return new ActivityUpdateFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWALLPAPERSLIST: {
        if ("layout/activity_wallpapers_list_0".equals(tag)) {
          return new ActivityWallpapersListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wallpapers_list is invalid. Received: " + tag);
      }
      // dialog_all_questions_block is 37, the first dialog number. It still belongs to this method
      // because (37 - 1) / 50 = 0.
      case  LAYOUT_DIALOGALLQUESTIONSBLOCK: {
        if ("layout/dialog_all_questions_block_0".equals(tag)) {
          return new DialogAllQuestionsBlockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_all_questions_block is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGAVATARS: {
        if ("layout/dialog_avatars_0".equals(tag)) {
          return new DialogAvatarsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_avatars is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBUYPUZZLE: {
        if ("layout/dialog_buy_puzzle_0".equals(tag)) {
          return new DialogBuyPuzzleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_buy_puzzle is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBUYPUZZLEHEADER: {
        if ("layout/dialog_buy_puzzle_header_0".equals(tag)) {
          return new DialogBuyPuzzleHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_buy_puzzle_header is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDAILYPICTURETIME: {
        if ("layout/dialog_daily_picture_time_0".equals(tag)) {
          return new DialogDailyPictureTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_daily_picture_time is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDOWNLOAD: {
        if ("layout/dialog_download_0".equals(tag)) {
          return new DialogDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_download is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDOWNLOADFOOTER: {
        if ("layout/dialog_download_footer_0".equals(tag)) {
          return new DialogDownloadFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_download_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDOWNLOADHEADER: {
        if ("layout/dialog_download_header_0".equals(tag)) {
          return new DialogDownloadHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_download_header is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGENERGY: {
        if ("layout/dialog_energy_0".equals(tag)) {
          return new DialogEnergyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_energy is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGENERGYFOOTER: {
        if ("layout/dialog_energy_footer_0".equals(tag)) {
          return new DialogEnergyFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_energy_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGENERGYHEADER: {
        if ("layout/dialog_energy_header_0".equals(tag)) {
          return new DialogEnergyHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_energy_header is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEVENT: {
        if ("layout/dialog_event_0".equals(tag)) {
          return new DialogEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_event is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFABERGEFOOTER: {
        if ("layout/dialog_faberge_footer_0".equals(tag)) {
          return new DialogFabergeFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_faberge_footer is invalid. Received: " + tag);
      }
      // This is the last case of this method, at local number 50. dialog_help_chat at 51 sits in
      // internalGetViewDataBinding1 instead.
      case  LAYOUT_DIALOGFABERGES: {
        if ("layout/dialog_faberges_0".equals(tag)) {
          return new DialogFabergesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_faberges is invalid. Received: " + tag);
      }
    }
    // Returns null when localizedLayoutId matches no case. Every number from 1 to 50 has a case,
    // so only a number outside that range ends here.
    return null;
  }

  /**
   * Works the same way as internalGetViewDataBinding0 for local numbers 51 to 100, which
   * getDataBinder selects when (number - 1) / 50 equals 1. Example: fragment_profile is 69, and
   * (69 - 1) / 50 = 68 / 50 = 1 brings it here.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local number 51 is the lowest in this method. A view tagged for dialog_help_chat becomes
      // DialogHelpChatBindingImpl; any other non-null tag throws below.
      case  LAYOUT_DIALOGHELPCHAT: {
        if ("layout/dialog_help_chat_0".equals(tag)) {
          return new DialogHelpChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_help_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGHINTSINFO: {
        if ("layout/dialog_hints_info_0".equals(tag)) {
          return new DialogHintsInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_hints_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINFO: {
        if ("layout/dialog_info_0".equals(tag)) {
          return new DialogInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITE: {
        if ("layout/dialog_invite_0".equals(tag)) {
          return new DialogInviteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITEERROR: {
        if ("layout/dialog_invite_error_0".equals(tag)) {
          return new DialogInviteErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_error is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITEERRORFOOTER: {
        if ("layout/dialog_invite_error_footer_0".equals(tag)) {
          return new DialogInviteErrorFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_error_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITEERRORHEADER: {
        if ("layout/dialog_invite_error_header_0".equals(tag)) {
          return new DialogInviteErrorHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_error_header is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITEFOOTER: {
        if ("layout/dialog_invite_footer_0".equals(tag)) {
          return new DialogInviteFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITEHEADER: {
        if ("layout/dialog_invite_header_0".equals(tag)) {
          return new DialogInviteHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_header is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMUSIC: {
        if ("layout/dialog_music_0".equals(tag)) {
          return new DialogMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_music is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMUSICSETTINGS: {
        if ("layout/dialog_music_settings_0".equals(tag)) {
          return new DialogMusicSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_music_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMUSICSETTINGSHEADER: {
        if ("layout/dialog_music_settings_header_0".equals(tag)) {
          return new DialogMusicSettingsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_music_settings_header is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRESTART: {
        if ("layout/dialog_restart_0".equals(tag)) {
          return new DialogRestartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_restart is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWEEKLYRATINGFOOTER: {
        if ("layout/dialog_weekly_rating_footer_0".equals(tag)) {
          return new DialogWeeklyRatingFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_weekly_rating_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWEEKLYRATINGHEADER: {
        if ("layout/dialog_weekly_rating_header_0".equals(tag)) {
          return new DialogWeeklyRatingHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_weekly_rating_header is invalid. Received: " + tag);
      }
      // fragment_battles is 66, the first fragment number, and routes here because 65 / 50 = 1.
      case  LAYOUT_FRAGMENTBATTLES: {
        if ("layout/fragment_battles_0".equals(tag)) {
          return new FragmentBattlesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_battles is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORIES: {
        if ("layout/fragment_categories_0".equals(tag)) {
          return new FragmentCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLEVELS: {
        if ("layout/fragment_levels_0".equals(tag)) {
          return new FragmentLevelsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_levels is invalid. Received: " + tag);
      }
      // Worked example: R.layout.fragment_profile maps to 69 in the lookup table. Division sends
      // 69 to this method. If the root's tag equals this literal, FragmentProfileBindingImpl is
      // built.
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDIT: {
        if ("layout/fragment_profile_edit_0".equals(tag)) {
          return new FragmentProfileEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUZZLEHISTORYLIST: {
        if ("layout/fragment_puzzle_history_list_0".equals(tag)) {
          return new FragmentPuzzleHistoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_puzzle_history_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRATINGS: {
        if ("layout/fragment_ratings_0".equals(tag)) {
          return new FragmentRatingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ratings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRATINGSPAGER: {
        if ("layout/fragment_ratings_pager_0".equals(tag)) {
          return new FragmentRatingsPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ratings_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRATINGSPAGERFOOTER: {
        if ("layout/fragment_ratings_pager_footer_0".equals(tag)) {
          return new FragmentRatingsPagerFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ratings_pager_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRATINGSPAGERHEADER: {
        if ("layout/fragment_ratings_pager_header_0".equals(tag)) {
          return new FragmentRatingsPagerHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ratings_pager_header is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREWARDS: {
        if ("layout/fragment_rewards_0".equals(tag)) {
          return new FragmentRewardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rewards is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLPAPERS: {
        if ("layout/fragment_wallpapers_0".equals(tag)) {
          return new FragmentWallpapersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallpapers is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMANSWER: {
        if ("layout/item_answer_0".equals(tag)) {
          return new ItemAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAVATAR: {
        if ("layout/item_avatar_0".equals(tag)) {
          return new ItemAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBATTLEANSWER: {
        if ("layout/item_battle_answer_0".equals(tag)) {
          return new ItemBattleAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_battle_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORY: {
        if ("layout/item_category_0".equals(tag)) {
          return new ItemCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYPICTURE: {
        if ("layout/item_category_picture_0".equals(tag)) {
          return new ItemCategoryPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDATEPERIOD: {
        if ("layout/item_date_period_0".equals(tag)) {
          return new ItemDatePeriodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_date_period is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOT: {
        if ("layout/item_dot_0".equals(tag)) {
          return new ItemDotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dot is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOTPROGRESS: {
        if ("layout/item_dot_progress_0".equals(tag)) {
          return new ItemDotProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dot_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMELEMENT: {
        if ("layout/item_element_0".equals(tag)) {
          return new ItemElementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_element is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFABERGE: {
        if ("layout/item_faberge_0".equals(tag)) {
          return new ItemFabergeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_faberge is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFABERGEFOOTER: {
        if ("layout/item_faberge_footer_0".equals(tag)) {
          return new ItemFabergeFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_faberge_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFABERGEHEADER: {
        if ("layout/item_faberge_header_0".equals(tag)) {
          return new ItemFabergeHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_faberge_header is invalid. Received: " + tag);
      }
      // The left and right chat item layouts are 90 and 91 and check different literals. A view
      // inflated from one and passed with the other's layout id fails the test and throws.
      case  LAYOUT_ITEMHELPCHATMESSAGELEFT: {
        if ("layout/item_help_chat_message_left_0".equals(tag)) {
          return new ItemHelpChatMessageLeftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_help_chat_message_left is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHELPCHATMESSAGERIGHT: {
        if ("layout/item_help_chat_message_right_0".equals(tag)) {
          return new ItemHelpChatMessageRightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_help_chat_message_right is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHINTINFO: {
        if ("layout/item_hint_info_0".equals(tag)) {
          return new ItemHintInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hint_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHINTINFOFOOTER: {
        if ("layout/item_hint_info_footer_0".equals(tag)) {
          return new ItemHintInfoFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hint_info_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLEVELNAME: {
        if ("layout/item_level_name_0".equals(tag)) {
          return new ItemLevelNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_level_name is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVEPREVIEW: {
        if ("layout/item_live_preview_0".equals(tag)) {
          return new ItemLivePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYQUESTION: {
        if ("layout/item_my_question_0".equals(tag)) {
          return new ItemMyQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_question is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPICTUREDESCR: {
        if ("layout/item_picture_descr_0".equals(tag)) {
          return new ItemPictureDescrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_picture_descr is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPREVIEW: {
        if ("layout/item_preview_0".equals(tag)) {
          return new ItemPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPUZZLEHISTORY: {
        if ("layout/item_puzzle_history_0".equals(tag)) {
          return new ItemPuzzleHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_puzzle_history is invalid. Received: " + tag);
      }
      // Local number 100, the last case in this method; item_question at 101 belongs to
      // internalGetViewDataBinding2.
      case  LAYOUT_ITEMPUZZLEHISTORYHEADER: {
        if ("layout/item_puzzle_history_header_0".equals(tag)) {
          return new ItemPuzzleHistoryHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_puzzle_history_header is invalid. Received: " + tag);
      }
    }
    // Returns null when the number matches none of the cases 51 to 100. getDataBinder only sends
    // numbers from that range here.
    return null;
  }

  /**
   * Handles local numbers 101 to 110, ten cases with the same tag test and construction. Example:
   * item_wallpaper_text is 110, and (110 - 1) / 50 = 109 / 50 = 2 brings it here.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local number 101 is the lowest reaching this method; 100 / 50 = 2.
      case  LAYOUT_ITEMQUESTION: {
        if ("layout/item_question_0".equals(tag)) {
          return new ItemQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRATING: {
        if ("layout/item_rating_0".equals(tag)) {
          return new ItemRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREWARD: {
        if ("layout/item_reward_0".equals(tag)) {
          return new ItemRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREWARDSHEADER: {
        if ("layout/item_rewards_header_0".equals(tag)) {
          return new ItemRewardsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rewards_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSECTION: {
        if ("layout/item_section_0".equals(tag)) {
          return new ItemSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSMALLTIME: {
        if ("layout/item_small_time_0".equals(tag)) {
          return new ItemSmallTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_small_time is invalid. Received: " + tag);
      }
      // Worked example: R.layout.item_time maps to 107, and (107 - 1) / 50 = 106 / 50 = 2. A view
      // tagged for item_time here yields a new ItemTimeBindingImpl.
      case  LAYOUT_ITEMTIME: {
        if ("layout/item_time_0".equals(tag)) {
          return new ItemTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERCURSOR: {
        if ("layout/item_user_cursor_0".equals(tag)) {
          return new ItemUserCursorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_cursor is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWALLPAPER: {
        if ("layout/item_wallpaper_0".equals(tag)) {
          return new ItemWallpaperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wallpaper is invalid. Received: " + tag);
      }
      // Local number 110 is the highest in the whole mapper, and so the final case.
      case  LAYOUT_ITEMWALLPAPERTEXT: {
        if ("layout/item_wallpaper_text_0".equals(tag)) {
          return new ItemWallpaperTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wallpaper_text is invalid. Received: " + tag);
      }
    }
    // Returns null when the number matches none of the cases 101 to 110.
    return null;
  }

  /**
   * Entry point for a single root view. The layout id becomes a local number; 0 means the id is
   * not registered here, and the method returns null without touching the view. For a registered
   * id the view's tag must be non-null. Integer division of (number - 1) by 50 then picks the
   * switch method that does the tag comparison and construction.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get gives 0 for an unknown key, and no local number is 0, so the comparison
    // below separates layouts outside this table from those inside it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts return null here rather than throwing, so a caller can try another mapper,
    // such as those from collectDependencies.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the chosen case compares against the same value
      // that passed the null test.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails here with RuntimeException for every registered layout. A non-null
        // but wrong tag fails later, inside the chosen case, with IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Worked cases: 50 gives 49 / 50 = 0, 51 gives 50 / 50 = 1, 100 gives 99 / 50 = 1 and 110
      // gives 109 / 50 = 2. Subtracting 1 first keeps 50 and 100 in the lower bucket.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Numbers 1 to 50.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Numbers 51 to 100.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Numbers 101 to 110. A quotient of 3 or more would match no case and fall through to
          // the final null, which needs a local number above 150.
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null for a layout id that is not in INTERNAL_LAYOUT_ID_LOOKUP, or for a quotient with no
    // case.
    return null;
  }

  /**
   * For a layout made of several root views. After its tag check this method returns null for any
   * input, so no binding is produced through this path. It throws only when the array is
   * non-empty, the layout id is registered here and the first view has no tag; later views are not
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Check for views and that the first view has a tag.
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      // Uses the same message as the single-view method, so both paths report a missing tag in the
      // same way.
      throw new RuntimeException("view must have a tag");
    }
    // Also the result for a null or empty array and for a layout id this mapper does not know.
    return null;
  }

  /**
   * Reverse of the tag check: given a tag string of the kind compared in the switch methods, it
   * returns the R.layout id registered for it. It returns 0 when the tag is null or not a key.
   * Example: the item_time tag yields R.layout.item_time, which the lookup table maps to 107, and
   * getDataBinder then routes it to internalGetViewDataBinding2.
   */
  @Override
  public int getLayoutId(String tag) {
    // An early return for null skips the map, and with it the first-use initialization of
    // InnerLayoutIdLookup; HashMap.get(null) would simply have found nothing.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that nested class's static initializer.
    // The 110-entry map is therefore built on the first lookup, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test; unboxing a missing value directly would
    // throw NullPointerException. 0 is not a valid Android resource id, so callers can read it as
    // not found.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a small property id into its name from InnerBrLookup. Ids 0 to 6 have names: 3, for
   * example, gives "model". SparseArray.get returns null for any other id, such as 7 or -1, and
   * that null is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the nested table is filled on first use, here on the first call of this
    // method.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list holding two new mapper instances on each call, so repeated calls share no
   * objects. The list keeps the order of the add calls, with the androidx base adapters mapper
   * first.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 2 matches the two add calls that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper of the com.briletec.binding module, whose layouts are not registered in
    // this class.
    result.add(new com.briletec.binding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the id-to-name table for convertBrIdToString in its own nested class. Under Java class
   * initialization rules, the table is therefore filled only when first read. Keys run densely
   * from 0 to 6, and the capacity of 7 matches them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Key 0 maps to "_all"; ids 1 to 6 follow, and their names are in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "avatar");
      sKeys.put(2, "hints");
      sKeys.put(3, "model");
      sKeys.put(4, "question");
      sKeys.put(5, "training");
      // Id 6 is the highest key; convertBrIdToString returns null for anything above it.
      sKeys.put(6, "users");
    }
  }

  /**
   * Maps a tag string to an R.layout id and is used only by getLayoutId. Each key must equal,
   * character for character, the literal in the matching switch case. Each value must be the key
   * of the same layout in INTERNAL_LAYOUT_ID_LOOKUP. When both hold, a tag resolved here and
   * passed back to getDataBinder reaches the case that accepts it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Filled once in the static block below and only read afterwards. The 110 is an initial
     * capacity that matches the number of entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(110);

    static {
      // Round trip: this tag gives R.layout.activity_answer. That id maps to 1, then (1 - 1) / 50
      // = 0 selects internalGetViewDataBinding0, whose first case accepts the same tag.
      sKeys.put("layout/activity_answer_0", com.briletec.artquiz.R.layout.activity_answer);
      sKeys.put("layout/activity_ar_0", com.briletec.artquiz.R.layout.activity_ar);
      sKeys.put("layout/activity_ar_help_0", com.briletec.artquiz.R.layout.activity_ar_help);
      sKeys.put("layout/activity_award_0", com.briletec.artquiz.R.layout.activity_award);
      sKeys.put("layout/activity_award_footer_0", com.briletec.artquiz.R.layout.activity_award_footer);
      sKeys.put("layout/activity_award_header_0", com.briletec.artquiz.R.layout.activity_award_header);
      sKeys.put("layout/activity_battle_0", com.briletec.artquiz.R.layout.activity_battle);
      sKeys.put("layout/activity_battle_questions_0", com.briletec.artquiz.R.layout.activity_battle_questions);
      sKeys.put("layout/activity_category_preview_0", com.briletec.artquiz.R.layout.activity_category_preview);
      sKeys.put("layout/activity_daily_picture_0", com.briletec.artquiz.R.layout.activity_daily_picture);
      sKeys.put("layout/activity_daily_picture_footer_0", com.briletec.artquiz.R.layout.activity_daily_picture_footer);
      sKeys.put("layout/activity_daily_picture_header_0", com.briletec.artquiz.R.layout.activity_daily_picture_header);
      sKeys.put("layout/activity_daily_picture_settings_0", com.briletec.artquiz.R.layout.activity_daily_picture_settings);
      sKeys.put("layout/activity_faberge_refill_0", com.briletec.artquiz.R.layout.activity_faberge_refill);
      sKeys.put("layout/activity_faberge_write_off_0", com.briletec.artquiz.R.layout.activity_faberge_write_off);
      sKeys.put("layout/activity_main_0", com.briletec.artquiz.R.layout.activity_main);
      sKeys.put("layout/activity_picture_viewer_0", com.briletec.artquiz.R.layout.activity_picture_viewer);
      sKeys.put("layout/activity_previews_0", com.briletec.artquiz.R.layout.activity_previews);
      sKeys.put("layout/activity_puzzle_0", com.briletec.artquiz.R.layout.activity_puzzle);
      sKeys.put("layout/activity_puzzle_completed_level_0", com.briletec.artquiz.R.layout.activity_puzzle_completed_level);
      sKeys.put("layout/activity_puzzle_completed_level_header_0", com.briletec.artquiz.R.layout.activity_puzzle_completed_level_header);
      sKeys.put("layout/activity_puzzle_history_0", com.briletec.artquiz.R.layout.activity_puzzle_history);
      sKeys.put("layout/activity_puzzle_history_header_0", com.briletec.artquiz.R.layout.activity_puzzle_history_header);
      sKeys.put("layout/activity_puzzle_level_details_0", com.briletec.artquiz.R.layout.activity_puzzle_level_details);
      sKeys.put("layout/activity_puzzle_level_details_footer_0", com.briletec.artquiz.R.layout.activity_puzzle_level_details_footer);
      sKeys.put("layout/activity_puzzle_level_details_header_0", com.briletec.artquiz.R.layout.activity_puzzle_level_details_header);
      sKeys.put("layout/activity_question_preview_0", com.briletec.artquiz.R.layout.activity_question_preview);
      sKeys.put("layout/activity_single_game_0", com.briletec.artquiz.R.layout.activity_single_game);
      sKeys.put("layout/activity_splash_0", com.briletec.artquiz.R.layout.activity_splash);
      sKeys.put("layout/activity_suggest_0", com.briletec.artquiz.R.layout.activity_suggest);
      sKeys.put("layout/activity_suggested_questions_0", com.briletec.artquiz.R.layout.activity_suggested_questions);
      sKeys.put("layout/activity_suggested_questions_footer_0", com.briletec.artquiz.R.layout.activity_suggested_questions_footer);
      sKeys.put("layout/activity_suggested_questions_header_0", com.briletec.artquiz.R.layout.activity_suggested_questions_header);
      sKeys.put("layout/activity_update_0", com.briletec.artquiz.R.layout.activity_update);
      sKeys.put("layout/activity_update_footer_0", com.briletec.artquiz.R.layout.activity_update_footer);
      sKeys.put("layout/activity_wallpapers_list_0", com.briletec.artquiz.R.layout.activity_wallpapers_list);
      sKeys.put("layout/dialog_all_questions_block_0", com.briletec.artquiz.R.layout.dialog_all_questions_block);
      sKeys.put("layout/dialog_avatars_0", com.briletec.artquiz.R.layout.dialog_avatars);
      sKeys.put("layout/dialog_buy_puzzle_0", com.briletec.artquiz.R.layout.dialog_buy_puzzle);
      sKeys.put("layout/dialog_buy_puzzle_header_0", com.briletec.artquiz.R.layout.dialog_buy_puzzle_header);
      sKeys.put("layout/dialog_daily_picture_time_0", com.briletec.artquiz.R.layout.dialog_daily_picture_time);
      sKeys.put("layout/dialog_download_0", com.briletec.artquiz.R.layout.dialog_download);
      sKeys.put("layout/dialog_download_footer_0", com.briletec.artquiz.R.layout.dialog_download_footer);
      sKeys.put("layout/dialog_download_header_0", com.briletec.artquiz.R.layout.dialog_download_header);
      sKeys.put("layout/dialog_energy_0", com.briletec.artquiz.R.layout.dialog_energy);
      sKeys.put("layout/dialog_energy_footer_0", com.briletec.artquiz.R.layout.dialog_energy_footer);
      sKeys.put("layout/dialog_energy_header_0", com.briletec.artquiz.R.layout.dialog_energy_header);
      sKeys.put("layout/dialog_event_0", com.briletec.artquiz.R.layout.dialog_event);
      sKeys.put("layout/dialog_faberge_footer_0", com.briletec.artquiz.R.layout.dialog_faberge_footer);
      // This entry and the next are neighbours here but fall on opposite sides of the 50/51
      // boundary in getDataBinder. The HashMap does not care about that order; only the values
      // matter.
      sKeys.put("layout/dialog_faberges_0", com.briletec.artquiz.R.layout.dialog_faberges);
      sKeys.put("layout/dialog_help_chat_0", com.briletec.artquiz.R.layout.dialog_help_chat);
      sKeys.put("layout/dialog_hints_info_0", com.briletec.artquiz.R.layout.dialog_hints_info);
      sKeys.put("layout/dialog_info_0", com.briletec.artquiz.R.layout.dialog_info);
      sKeys.put("layout/dialog_invite_0", com.briletec.artquiz.R.layout.dialog_invite);
      sKeys.put("layout/dialog_invite_error_0", com.briletec.artquiz.R.layout.dialog_invite_error);
      sKeys.put("layout/dialog_invite_error_footer_0", com.briletec.artquiz.R.layout.dialog_invite_error_footer);
      sKeys.put("layout/dialog_invite_error_header_0", com.briletec.artquiz.R.layout.dialog_invite_error_header);
      sKeys.put("layout/dialog_invite_footer_0", com.briletec.artquiz.R.layout.dialog_invite_footer);
      sKeys.put("layout/dialog_invite_header_0", com.briletec.artquiz.R.layout.dialog_invite_header);
      sKeys.put("layout/dialog_music_0", com.briletec.artquiz.R.layout.dialog_music);
      sKeys.put("layout/dialog_music_settings_0", com.briletec.artquiz.R.layout.dialog_music_settings);
      sKeys.put("layout/dialog_music_settings_header_0", com.briletec.artquiz.R.layout.dialog_music_settings_header);
      sKeys.put("layout/dialog_restart_0", com.briletec.artquiz.R.layout.dialog_restart);
      sKeys.put("layout/dialog_weekly_rating_footer_0", com.briletec.artquiz.R.layout.dialog_weekly_rating_footer);
      sKeys.put("layout/dialog_weekly_rating_header_0", com.briletec.artquiz.R.layout.dialog_weekly_rating_header);
      sKeys.put("layout/fragment_battles_0", com.briletec.artquiz.R.layout.fragment_battles);
      sKeys.put("layout/fragment_categories_0", com.briletec.artquiz.R.layout.fragment_categories);
      sKeys.put("layout/fragment_levels_0", com.briletec.artquiz.R.layout.fragment_levels);
      sKeys.put("layout/fragment_profile_0", com.briletec.artquiz.R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_edit_0", com.briletec.artquiz.R.layout.fragment_profile_edit);
      sKeys.put("layout/fragment_puzzle_history_list_0", com.briletec.artquiz.R.layout.fragment_puzzle_history_list);
      sKeys.put("layout/fragment_ratings_0", com.briletec.artquiz.R.layout.fragment_ratings);
      sKeys.put("layout/fragment_ratings_pager_0", com.briletec.artquiz.R.layout.fragment_ratings_pager);
      sKeys.put("layout/fragment_ratings_pager_footer_0", com.briletec.artquiz.R.layout.fragment_ratings_pager_footer);
      sKeys.put("layout/fragment_ratings_pager_header_0", com.briletec.artquiz.R.layout.fragment_ratings_pager_header);
      sKeys.put("layout/fragment_rewards_0", com.briletec.artquiz.R.layout.fragment_rewards);
      sKeys.put("layout/fragment_wallpapers_0", com.briletec.artquiz.R.layout.fragment_wallpapers);
      sKeys.put("layout/item_answer_0", com.briletec.artquiz.R.layout.item_answer);
      sKeys.put("layout/item_avatar_0", com.briletec.artquiz.R.layout.item_avatar);
      sKeys.put("layout/item_battle_answer_0", com.briletec.artquiz.R.layout.item_battle_answer);
      sKeys.put("layout/item_category_0", com.briletec.artquiz.R.layout.item_category);
      sKeys.put("layout/item_category_picture_0", com.briletec.artquiz.R.layout.item_category_picture);
      sKeys.put("layout/item_date_period_0", com.briletec.artquiz.R.layout.item_date_period);
      sKeys.put("layout/item_dot_0", com.briletec.artquiz.R.layout.item_dot);
      sKeys.put("layout/item_dot_progress_0", com.briletec.artquiz.R.layout.item_dot_progress);
      sKeys.put("layout/item_element_0", com.briletec.artquiz.R.layout.item_element);
      sKeys.put("layout/item_faberge_0", com.briletec.artquiz.R.layout.item_faberge);
      sKeys.put("layout/item_faberge_footer_0", com.briletec.artquiz.R.layout.item_faberge_footer);
      sKeys.put("layout/item_faberge_header_0", com.briletec.artquiz.R.layout.item_faberge_header);
      // The left and right chat item tags differ only in their last word and must match the
      // literals in cases 90 and 91 exactly.
      sKeys.put("layout/item_help_chat_message_left_0", com.briletec.artquiz.R.layout.item_help_chat_message_left);
      sKeys.put("layout/item_help_chat_message_right_0", com.briletec.artquiz.R.layout.item_help_chat_message_right);
      sKeys.put("layout/item_hint_info_0", com.briletec.artquiz.R.layout.item_hint_info);
      sKeys.put("layout/item_hint_info_footer_0", com.briletec.artquiz.R.layout.item_hint_info_footer);
      sKeys.put("layout/item_level_name_0", com.briletec.artquiz.R.layout.item_level_name);
      sKeys.put("layout/item_live_preview_0", com.briletec.artquiz.R.layout.item_live_preview);
      sKeys.put("layout/item_my_question_0", com.briletec.artquiz.R.layout.item_my_question);
      sKeys.put("layout/item_picture_descr_0", com.briletec.artquiz.R.layout.item_picture_descr);
      sKeys.put("layout/item_preview_0", com.briletec.artquiz.R.layout.item_preview);
      sKeys.put("layout/item_puzzle_history_0", com.briletec.artquiz.R.layout.item_puzzle_history);
      sKeys.put("layout/item_puzzle_history_header_0", com.briletec.artquiz.R.layout.item_puzzle_history_header);
      sKeys.put("layout/item_question_0", com.briletec.artquiz.R.layout.item_question);
      sKeys.put("layout/item_rating_0", com.briletec.artquiz.R.layout.item_rating);
      sKeys.put("layout/item_reward_0", com.briletec.artquiz.R.layout.item_reward);
      sKeys.put("layout/item_rewards_header_0", com.briletec.artquiz.R.layout.item_rewards_header);
      sKeys.put("layout/item_section_0", com.briletec.artquiz.R.layout.item_section);
      sKeys.put("layout/item_small_time_0", com.briletec.artquiz.R.layout.item_small_time);
      sKeys.put("layout/item_time_0", com.briletec.artquiz.R.layout.item_time);
      sKeys.put("layout/item_user_cursor_0", com.briletec.artquiz.R.layout.item_user_cursor);
      sKeys.put("layout/item_wallpaper_0", com.briletec.artquiz.R.layout.item_wallpaper);
      // The last of the 110 entries. A new layout needs an entry here, a put in
      // INTERNAL_LAYOUT_ID_LOOKUP, a LAYOUT_ constant and a case in the method for its bucket, or
      // one of the two lookups will miss it.
      sKeys.put("layout/item_wallpaper_text_0", com.briletec.artquiz.R.layout.item_wallpaper_text);
    }
  }
}
