/*
 * Maps Android layout resource ids to generated data-binding objects, and maps root-view tag
 * strings back to layout ids. A static SparseIntArray turns each R.layout id into an internal id
 * from 1 to 95. getDataBinder looks that id up, reads the view's tag, sends ids 1–50 to
 * createBindingGroup1 and ids 51–95 to createBindingGroup2, where a switch compares the tag text
 * and builds the matching binding class. An unknown layout yields null, a null tag throws
 * RuntimeException, and a tag matching none of the expected strings throws
 * IllegalArgumentException. getLayoutId does the reverse lookup through the HashMap in the nested
 * LayoutTags class, and collectDependencies adds the base adapters library's mapper.
 */
package com.priveria.shcmobile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priveria.wisenetmobile.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AboutBinding;
import app.databinding.ActivityPdfBinding;
import app.databinding.BackHeaderBinding;
import app.databinding.BookmarkItemBinding;
import app.databinding.CalendarBindingImpl;
import app.databinding.ChannelSelectBindingImpl;
import app.databinding.CheckItemBinding;
import app.databinding.CheckItemBinding3;
import app.databinding.ControlBarBinding;
import app.databinding.DecodeGuideBinding;
import app.databinding.DeviceInfoBinding;
import app.databinding.DevicePushSetupBindingImpl;
import app.databinding.DtlsConfigBinding2;
import app.databinding.EditBinding;
import app.databinding.EmptyListAddBinding;
import app.databinding.EventDayBinding;
import app.databinding.EventFilterBinding;
import app.databinding.EventItemBinding;
import app.databinding.EventCountItemBinding;
import app.databinding.EventItemBindingImpl;
import app.databinding.EventListPanelBinding;
import app.databinding.ExportFileListBinding;
import app.databinding.ExportProgressBindingImpl;
import app.databinding.FilePlayBindingImpl;
import app.databinding.FilterButtonBindingImpl;
import app.databinding.FisheyeBinding;
import app.databinding.GuideBinding;
import app.databinding.GuideBinding2;
import app.databinding.GuideDialogBinding;
import app.databinding.HeaderButtonsBindingImpl;
import app.databinding.ImageItemBinding;
import app.databinding.IntroBinding;
import app.databinding.ItemDtlsConfigDeviceBinding;
import app.databinding.ItemImageBinding;
import app.databinding.LoadingBinding;
import app.databinding.MainActivityBinding3;
import app.databinding.MainActivityBinding4;
import app.databinding.MainActivityBinding6;
import app.databinding.MainActivityBindingImpl;
import app.databinding.MainHeaderBindingImpl;
import app.databinding.MessageDialogBinding;
import app.databinding.MethodListBinding;
import app.databinding.MyChannelEditBinding;
import app.databinding.MyChannelListEditBinding;
import app.databinding.OrderingButtonBinding;
import app.databinding.OverlapDialogBindingImpl;
import app.databinding.PageLayoutBindingImpl;
import app.databinding.PasswordBinding;
import app.databinding.PdfViewerBinding;
import app.databinding.PeriodSearchBinding;
import app.databinding.PlayBindingImpl;
import app.databinding.PlayControlBindingImpl;
import app.databinding.PlayControlBindingImpl2;
import app.databinding.PlayControlsBinding2;
import app.databinding.PlayControlsBinding4;
import app.databinding.PlaybackControlBinding;
import app.databinding.PlaybackEventItemBindingImpl;
import app.databinding.PlayerLayoutBinding;
import app.databinding.PlayerViewBinding;
import app.databinding.PopupPushMsgLandBinding;
import app.databinding.PopupSettingBinding;
import app.databinding.ProtocolSelectBindingImpl;
import app.databinding.PushItemBinding;
import app.databinding.PushListBinding;
import app.databinding.QrCodeBinding2;
import app.databinding.QrRegisterBinding;
import app.databinding.QrScanBinding;
import app.databinding.RadioButtonBinding;
import app.databinding.RadioItemBinding;
import app.databinding.RecordingBinding;
import app.databinding.RecyclerBinding;
import app.databinding.ScanBinding;
import app.databinding.SearchBarBindingImpl;
import app.databinding.SearchManualBinding2;
import app.databinding.SearchResultBinding;
import app.databinding.SearchResultBinding2;
import app.databinding.SearchResultItemBinding;
import app.databinding.SearchResultItemBinding2;
import app.databinding.SetupBinding;
import app.databinding.SwapButtonsBinding;
import app.databinding.TextInputDialogBinding;
import app.databinding.TextItemBinding2;
import app.databinding.TextItemBinding;
import app.databinding.ThumbnailItemBinding2;
import app.databinding.ThumbnailItemBindingImpl;
import app.databinding.TimePickerBinding2;
import app.databinding.TitleHeaderBinding;
import app.databinding.TitleTextBinding;
import app.databinding.ToggleButtonBinding;
import app.databinding.ViewMainLiveEnterBinding;
import app.databinding.ViewModeBinding;
import app.databinding.ViewPushMoreBinding;

/**
 * Concrete DataBinderMapper for this module's layouts. The static tables are filled once during
 * class initialization and no shown method writes to them afterwards, so all instances see the
 * same mappings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder treats only a positive id as found, so an internal id of 0 would be
   * indistinguishable from an unmapped layout.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCHANNELSELECT = 2;

  private static final int LAYOUT_ACTIVITYDEVICEPUSHSETUP = 3;

  private static final int LAYOUT_ACTIVITYDTLSCONFIG = 4;

  private static final int LAYOUT_ACTIVITYEDIT = 5;

  private static final int LAYOUT_ACTIVITYEXPORTFILELIST = 6;

  private static final int LAYOUT_ACTIVITYFILEPLAY = 7;

  private static final int LAYOUT_ACTIVITYINTRO = 8;

  private static final int LAYOUT_ACTIVITYMAIN = 9;

  private static final int LAYOUT_ACTIVITYMYCHANNELEDIT = 10;

  private static final int LAYOUT_ACTIVITYMYCHANNELLISTEDIT = 11;

  private static final int LAYOUT_ACTIVITYOPENSOURCE = 12;

  private static final int LAYOUT_ACTIVITYPASSWORD = 13;

  private static final int LAYOUT_ACTIVITYPDF = 14;

  private static final int LAYOUT_ACTIVITYPLAY = 15;

  private static final int LAYOUT_ACTIVITYPUSHLIST = 16;

  private static final int LAYOUT_ACTIVITYQRCODE = 17;

  private static final int LAYOUT_ACTIVITYREGISTMANUAL = 18;

  private static final int LAYOUT_ACTIVITYSCAN = 19;

  /**
   * Ids 1 through 50 fall in the first routing bucket, since (id - 1) / 50 is 0 for each of them.
   * They are handled by createBindingGroup1, so a new constant in this range needs a case there.
   */
  private static final int LAYOUT_ACTIVITYSETUP = 20;

  /**
   * The constant names come from the layout file names with underscores dropped, but the binding
   * class built for each id is chosen only in the switch cases. For example, this drawer layout's
   * id leads to MainActivityBindingImpl, while activity_main's id 9 leads to MainActivityBinding3.
   */
  private static final int LAYOUT_DRAWERMAIN = 21;

  private static final int LAYOUT_FRQRREGISTER = 22;

  private static final int LAYOUT_FRQRSCAN = 23;

  private static final int LAYOUT_ITEMADDCHANNELSELECT = 24;

  private static final int LAYOUT_ITEMCALENDAR = 25;

  private static final int LAYOUT_ITEMCHECKLIST = 26;

  private static final int LAYOUT_ITEMDTLSCONFIGDEVICE = 27;

  private static final int LAYOUT_ITEMEDITLIST = 28;

  private static final int LAYOUT_ITEMEDITLISTHEADER = 29;

  private static final int LAYOUT_ITEMEDITMYCHANNELLIST = 30;

  private static final int LAYOUT_ITEMEDITMYCHANNELLISTHEADER = 31;

  private static final int LAYOUT_ITEMEVENTLIST = 32;

  private static final int LAYOUT_ITEMEVENTLISTHEADER = 33;

  private static final int LAYOUT_ITEMEXPORTFILE = 34;

  private static final int LAYOUT_ITEMEXPORTFILEHEADER = 35;

  private static final int LAYOUT_ITEMGRIDLIST = 36;

  private static final int LAYOUT_ITEMGRIDLISTFOOTER = 37;

  private static final int LAYOUT_ITEMGRIDLISTHEADER = 38;

  private static final int LAYOUT_ITEMMYCHANNELEDITLIST = 39;

  private static final int LAYOUT_ITEMPLAYCHANNELLIST = 40;

  private static final int LAYOUT_ITEMPLAYLIST = 41;

  private static final int LAYOUT_ITEMPLAYBACKEVENT = 42;

  private static final int LAYOUT_ITEMPUSHDEVICESETTING = 43;

  private static final int LAYOUT_ITEMPUSHLIST = 44;

  private static final int LAYOUT_ITEMPUSHLISTHEADER = 45;

  private static final int LAYOUT_ITEMQRDEVICE = 46;

  private static final int LAYOUT_ITEMSCANLISTCHILD = 47;

  private static final int LAYOUT_ITEMSCANLISTHEADER = 48;

  private static final int LAYOUT_ITEMSIMPLECHECKLIST = 49;

  private static final int LAYOUT_ITEMSIMPLELIST = 50;

  /**
   * First id of the second bucket: (51 - 1) / 50 = 1, so ids 51 through 95 go to
   * createBindingGroup2.
   */
  private static final int LAYOUT_LAYOUTFLOATCONTROLLER = 51;

  private static final int LAYOUT_POPUPADDOTHER = 52;

  private static final int LAYOUT_POPUPCHANNELSELECT = 53;

  private static final int LAYOUT_POPUPDECODESETTING = 54;

  private static final int LAYOUT_POPUPEXPORT = 55;

  private static final int LAYOUT_POPUPGENERALVIEW = 56;

  private static final int LAYOUT_POPUPLOADING = 57;

  private static final int LAYOUT_POPUPMORELIVE = 58;

  private static final int LAYOUT_POPUPMOREPLAYBACK = 59;

  private static final int LAYOUT_POPUPNOTI = 60;

  private static final int LAYOUT_POPUPNOTICE = 61;

  private static final int LAYOUT_POPUPPLAYBACKFILTER = 62;

  private static final int LAYOUT_POPUPPLAYBACKFILTERRADIO = 63;

  private static final int LAYOUT_POPUPPUSHEVENTLIST = 64;

  /**
   * The only internal id whose switch case accepts two tags, one for a landscape layout folder and
   * one for the default folder. Each tag builds a different binding class.
   */
  private static final int LAYOUT_POPUPPUSHMSG = 65;

  private static final int LAYOUT_POPUPRECORDING = 66;

  private static final int LAYOUT_POPUPRTSPOVERHTTP = 67;

  private static final int LAYOUT_POPUPSEARCHFILTER = 68;

  private static final int LAYOUT_POPUPTIMESELECT = 69;

  private static final int LAYOUT_VIEWADDCOMPLETE = 70;

  private static final int LAYOUT_VIEWADDHEADER = 71;

  private static final int LAYOUT_VIEWCALENDAR = 72;

  private static final int LAYOUT_VIEWEDITHEADERMENU = 73;

  private static final int LAYOUT_VIEWFROMTO = 74;

  private static final int LAYOUT_VIEWHEADERGENERAL = 75;

  private static final int LAYOUT_VIEWMAINHEADERMENU = 76;

  private static final int LAYOUT_VIEWMAINHEADERSEARCH = 77;

  private static final int LAYOUT_VIEWMAINLIVEENTER = 78;

  private static final int LAYOUT_VIEWPLAYBOTTOMSHEETCONTROL = 79;

  private static final int LAYOUT_VIEWPLAYEVENTFILTER = 80;

  private static final int LAYOUT_VIEWPLAYVIDEOCONTROL = 81;

  private static final int LAYOUT_VIEWPLAYERDEWARP = 82;

  private static final int LAYOUT_VIEWPLAYERDIALOG = 83;

  private static final int LAYOUT_VIEWPLAYEREDITTEXTDIALOG = 84;

  private static final int LAYOUT_VIEWPLAYERHEADER = 85;

  private static final int LAYOUT_VIEWPLAYERPTZ = 86;

  private static final int LAYOUT_VIEWPLAYERRADIODIALOG = 87;

  private static final int LAYOUT_VIEWPTZCONTROLLER = 88;

  private static final int LAYOUT_VIEWPUSHEVENT = 89;

  private static final int LAYOUT_VIEWPUSHEVENTLIST = 90;

  private static final int LAYOUT_VIEWPUSHMORE = 91;

  /**
   * The last four ids are out of the alphabetical order the others follow. Order has no effect
   * because every lookup is by value, but each value must be unique, positive and covered by a
   * switch case.
   */
  private static final int LAYOUT_ACTIVITYEVENTSEARCHLIST = 92;

  private static final int LAYOUT_ACTIVITYEVENTPLAYERVIEW = 93;

  private static final int LAYOUT_POPUPFISHEYEVIEW = 94;

  /**
   * Highest internal id in use. 95 routes to bucket (95 - 1) / 50 = 1. An id of 101 or more would
   * give bucket 2, which neither getDataBinder switch handles, so it would return null.
   */
  private static final int LAYOUT_ACTIVITYADDLAYOUT = 95;

  /**
   * Keys are R.layout resource ids and values are the internal ids declared above. The constructor
   * argument is only an initial capacity; SparseIntArray grows as entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);

  static {
    // One entry per internal id, 95 in all. A layout that has a constant but no entry here is
    // never found: get returns 0 and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_channel_select, LAYOUT_ACTIVITYCHANNELSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_push_setup, LAYOUT_ACTIVITYDEVICEPUSHSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dtls_config, LAYOUT_ACTIVITYDTLSCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit, LAYOUT_ACTIVITYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_export_file_list, LAYOUT_ACTIVITYEXPORTFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_play, LAYOUT_ACTIVITYFILEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_channel_edit, LAYOUT_ACTIVITYMYCHANNELEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_channel_list_edit, LAYOUT_ACTIVITYMYCHANNELLISTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_source, LAYOUT_ACTIVITYOPENSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password, LAYOUT_ACTIVITYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf, LAYOUT_ACTIVITYPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play, LAYOUT_ACTIVITYPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_list, LAYOUT_ACTIVITYPUSHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_code, LAYOUT_ACTIVITYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_regist_manual, LAYOUT_ACTIVITYREGISTMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setup, LAYOUT_ACTIVITYSETUP);
    // The R.layout values come from the imported resource class of another package, so a renamed
    // or removed layout file breaks compilation here rather than failing at run time.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_main, LAYOUT_DRAWERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fr_qr_register, LAYOUT_FRQRREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fr_qr_scan, LAYOUT_FRQRSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_channel_select, LAYOUT_ITEMADDCHANNELSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar, LAYOUT_ITEMCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_check_list, LAYOUT_ITEMCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dtls_config_device, LAYOUT_ITEMDTLSCONFIGDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edit_list, LAYOUT_ITEMEDITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edit_list_header, LAYOUT_ITEMEDITLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edit_my_channel_list, LAYOUT_ITEMEDITMYCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edit_my_channel_list_header, LAYOUT_ITEMEDITMYCHANNELLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_list, LAYOUT_ITEMEVENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_list_header, LAYOUT_ITEMEVENTLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_export_file, LAYOUT_ITEMEXPORTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_export_file_header, LAYOUT_ITEMEXPORTFILEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_list, LAYOUT_ITEMGRIDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_list_footer, LAYOUT_ITEMGRIDLISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_list_header, LAYOUT_ITEMGRIDLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_channel_edit_list, LAYOUT_ITEMMYCHANNELEDITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_channellist, LAYOUT_ITEMPLAYCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_list, LAYOUT_ITEMPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playback_event, LAYOUT_ITEMPLAYBACKEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_push_device_setting, LAYOUT_ITEMPUSHDEVICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_push_list, LAYOUT_ITEMPUSHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_push_list_header, LAYOUT_ITEMPUSHLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_qr_device, LAYOUT_ITEMQRDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scan_list_child, LAYOUT_ITEMSCANLISTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scan_list_header, LAYOUT_ITEMSCANLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_checklist, LAYOUT_ITEMSIMPLECHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_simple_list, LAYOUT_ITEMSIMPLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_float_controller, LAYOUT_LAYOUTFLOATCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_add_other, LAYOUT_POPUPADDOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_channel_select, LAYOUT_POPUPCHANNELSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_decode_setting, LAYOUT_POPUPDECODESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_export, LAYOUT_POPUPEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_general_view, LAYOUT_POPUPGENERALVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_loading, LAYOUT_POPUPLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_more_live, LAYOUT_POPUPMORELIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_more_playback, LAYOUT_POPUPMOREPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_noti, LAYOUT_POPUPNOTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_notice, LAYOUT_POPUPNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_playback_filter, LAYOUT_POPUPPLAYBACKFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_playback_filter_radio, LAYOUT_POPUPPLAYBACKFILTERRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_push_event_list, LAYOUT_POPUPPUSHEVENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_push_msg, LAYOUT_POPUPPUSHMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_recording, LAYOUT_POPUPRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_rtsp_over_http, LAYOUT_POPUPRTSPOVERHTTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_search_filter, LAYOUT_POPUPSEARCHFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_time_select, LAYOUT_POPUPTIMESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_add_complete, LAYOUT_VIEWADDCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_add_header, LAYOUT_VIEWADDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_calendar, LAYOUT_VIEWCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_edit_header_menu, LAYOUT_VIEWEDITHEADERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_from_to, LAYOUT_VIEWFROMTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_general, LAYOUT_VIEWHEADERGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_main_header_menu, LAYOUT_VIEWMAINHEADERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_main_header_search, LAYOUT_VIEWMAINHEADERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_main_live_enter, LAYOUT_VIEWMAINLIVEENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_play_bottomsheet_control, LAYOUT_VIEWPLAYBOTTOMSHEETCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_play_event_filter, LAYOUT_VIEWPLAYEVENTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_play_video_control, LAYOUT_VIEWPLAYVIDEOCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_dewarp, LAYOUT_VIEWPLAYERDEWARP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_dialog, LAYOUT_VIEWPLAYERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_edittext_dialog, LAYOUT_VIEWPLAYEREDITTEXTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_header, LAYOUT_VIEWPLAYERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_ptz, LAYOUT_VIEWPLAYERPTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_radio_dialog, LAYOUT_VIEWPLAYERRADIODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ptz_controller, LAYOUT_VIEWPTZCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_push_event, LAYOUT_VIEWPUSHEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_push_event_list, LAYOUT_VIEWPUSHEVENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_push_more, LAYOUT_VIEWPUSHMORE);
    // These four entries pair with the out-of-order constants 92–95. Their cases sit at the end of
    // createBindingGroup2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_search_list, LAYOUT_ACTIVITYEVENTSEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eventplayerview, LAYOUT_ACTIVITYEVENTPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_fisheye_view, LAYOUT_POPUPFISHEYEVIEW);
    // Last put; after this block the lookup table is complete before any method of the class can
    // run, because static initializers finish before first use.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_layout, LAYOUT_ACTIVITYADDLAYOUT);
  }

  private final ViewDataBinding createBindingGroup1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Switching on the small internal id rather than on R.layout values keeps the cases as
    // compile-time constants. Resource ids from another package's R class may not be usable as
    // case labels.
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // equals is called on the literal, so a non-String tag simply fails the comparison and
        // falls through to the exception. The caller has already rejected a null tag.
        if ("layout/activity_about_0".equals(tag)) {
          return new AboutBinding(component, view);
        }
        // Reached when the view carries a tag other than this layout's expected string. The
        // message includes the received tag to show which layout the view actually came from.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYCHANNELSELECT: {
        if ("layout/activity_channel_select_0".equals(tag)) {
          return new ChannelSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_channel_select is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYDEVICEPUSHSETUP: {
        if ("layout/activity_device_push_setup_0".equals(tag)) {
          return new DevicePushSetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_push_setup is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYDTLSCONFIG: {
        if ("layout/activity_dtls_config_0".equals(tag)) {
          return new DtlsConfigBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dtls_config is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYEDIT: {
        if ("layout/activity_edit_0".equals(tag)) {
          return new EditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYEXPORTFILELIST: {
        if ("layout/activity_export_file_list_0".equals(tag)) {
          return new ExportFileListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_export_file_list is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYFILEPLAY: {
        if ("layout/activity_file_play_0".equals(tag)) {
          return new FilePlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_play is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYINTRO: {
        if ("layout/activity_intro_0".equals(tag)) {
          return new IntroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
      // activity_main and drawer_main (id 21) both produce classes whose names start with
      // MainActivityBinding, but different ones. Check the case body, not the class name, when
      // tracing which binding a layout gets.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new MainActivityBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYMYCHANNELEDIT: {
        if ("layout/activity_my_channel_edit_0".equals(tag)) {
          return new MyChannelEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_channel_edit is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYMYCHANNELLISTEDIT: {
        if ("layout/activity_my_channel_list_edit_0".equals(tag)) {
          return new MyChannelListEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_channel_list_edit is invalid. Received: " + tag);
        }
      // The open source screen's layout is bound with PdfViewerBinding, while activity_pdf (id 14)
      // uses ActivityPdfBinding. Class names here do not predict the layout.
      case  LAYOUT_ACTIVITYOPENSOURCE: {
        if ("layout/activity_open_source_0".equals(tag)) {
          return new PdfViewerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_open_source is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYPASSWORD: {
        if ("layout/activity_password_0".equals(tag)) {
          return new PasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_password is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYPDF: {
        if ("layout/activity_pdf_0".equals(tag)) {
          return new ActivityPdfBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYPLAY: {
        if ("layout/activity_play_0".equals(tag)) {
          return new PlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_play is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYPUSHLIST: {
        if ("layout/activity_push_list_0".equals(tag)) {
          return new PushListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_push_list is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYQRCODE: {
        if ("layout/activity_qr_code_0".equals(tag)) {
          return new QrCodeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qr_code is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYREGISTMANUAL: {
        if ("layout/activity_regist_manual_0".equals(tag)) {
          return new SearchManualBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_regist_manual is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYSCAN: {
        if ("layout/activity_scan_0".equals(tag)) {
          return new ScanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYSETUP: {
        if ("layout/activity_setup_0".equals(tag)) {
          return new SetupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setup is invalid. Received: " + tag);
        }
      case  LAYOUT_DRAWERMAIN: {
        if ("layout/drawer_main_0".equals(tag)) {
          return new MainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_main is invalid. Received: " + tag);
        }
      case  LAYOUT_FRQRREGISTER: {
        if ("layout/fr_qr_register_0".equals(tag)) {
          return new QrRegisterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_qr_register is invalid. Received: " + tag);
        }
      case  LAYOUT_FRQRSCAN: {
        if ("layout/fr_qr_scan_0".equals(tag)) {
          return new QrScanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fr_qr_scan is invalid. Received: " + tag);
        }
      // Item-layout cases begin here. List adapters inflating these rows receive the binding built
      // in this switch, so changing a class here changes what those adapters get back.
      case  LAYOUT_ITEMADDCHANNELSELECT: {
        if ("layout/item_add_channel_select_0".equals(tag)) {
          return new ThumbnailItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_channel_select is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMCALENDAR: {
        if ("layout/item_calendar_0".equals(tag)) {
          return new EventDayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMCHECKLIST: {
        if ("layout/item_check_list_0".equals(tag)) {
          return new CheckItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_check_list is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMDTLSCONFIGDEVICE: {
        if ("layout/item_dtls_config_device_0".equals(tag)) {
          return new ItemDtlsConfigDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dtls_config_device is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMEDITLIST: {
        if ("layout/item_edit_list_0".equals(tag)) {
          return new SearchResultItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_list is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMEDITLISTHEADER: {
        if ("layout/item_edit_list_header_0".equals(tag)) {
          return new HeaderButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_list_header is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMEDITMYCHANNELLIST: {
        if ("layout/item_edit_my_channel_list_0".equals(tag)) {
          return new SearchResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_my_channel_list is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMEDITMYCHANNELLISTHEADER: {
        if ("layout/item_edit_my_channel_list_header_0".equals(tag)) {
          return new TitleHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_my_channel_list_header is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMEVENTLIST: {
        if ("layout/item_event_list_0".equals(tag)) {
          return new BookmarkItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_list is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMEVENTLISTHEADER: {
        if ("layout/item_event_list_header_0".equals(tag)) {
          return new CheckItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_list_header is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMEXPORTFILE: {
        if ("layout/item_export_file_0".equals(tag)) {
          return new ThumbnailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_export_file is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMEXPORTFILEHEADER: {
        if ("layout/item_export_file_header_0".equals(tag)) {
          return new TitleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_export_file_header is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMGRIDLIST: {
        if ("layout/item_grid_list_0".equals(tag)) {
          return new SearchResultItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_list is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMGRIDLISTFOOTER: {
        if ("layout/item_grid_list_footer_0".equals(tag)) {
          return new EmptyListAddBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_list_footer is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMGRIDLISTHEADER: {
        if ("layout/item_grid_list_header_0".equals(tag)) {
          return new PopupSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_list_header is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMMYCHANNELEDITLIST: {
        if ("layout/item_my_channel_edit_list_0".equals(tag)) {
          return new SwapButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_channel_edit_list is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMPLAYCHANNELLIST: {
        if ("layout/item_play_channellist_0".equals(tag)) {
          return new ItemImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_channellist is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMPLAYLIST: {
        if ("layout/item_play_list_0".equals(tag)) {
          return new PlayerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_list is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMPLAYBACKEVENT: {
        if ("layout/item_playback_event_0".equals(tag)) {
          return new PlaybackEventItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_playback_event is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMPUSHDEVICESETTING: {
        if ("layout/item_push_device_setting_0".equals(tag)) {
          return new ToggleButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_push_device_setting is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMPUSHLIST: {
        if ("layout/item_push_list_0".equals(tag)) {
          return new EventItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_push_list is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMPUSHLISTHEADER: {
        if ("layout/item_push_list_header_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_push_list_header is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMQRDEVICE: {
        if ("layout/item_qr_device_0".equals(tag)) {
          return new ImageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_qr_device is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMSCANLISTCHILD: {
        if ("layout/item_scan_list_child_0".equals(tag)) {
          return new SearchResultBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scan_list_child is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMSCANLISTHEADER: {
        if ("layout/item_scan_list_header_0".equals(tag)) {
          return new OrderingButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scan_list_header is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMSIMPLECHECKLIST: {
        if ("layout/item_simple_checklist_0".equals(tag)) {
          return new RadioItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_checklist is invalid. Received: " + tag);
        }
      case  LAYOUT_ITEMSIMPLELIST: {
        if ("layout/item_simple_list_0".equals(tag)) {
          return new TextItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_list is invalid. Received: " + tag);
        }
    }
    // getDataBinder sends only ids 1–50 here, and each of them has a case above that returns or
    // throws. This null is reached only for an id the switch does not list.
    return null;
  }

  /**
   * Builds the binding for internal ids 51–95 with the same tag-check-then-construct pattern as
   * createBindingGroup1. The popup_push_msg case is the exception: it accepts either a landscape
   * or a default tag.
   */
  private final ViewDataBinding createBindingGroup2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case below ends in a return or a throw, so no case falls through into the next one
    // even though none uses break.
    switch(internalId) {
      case  LAYOUT_LAYOUTFLOATCONTROLLER: {
        if ("layout/layout_float_controller_0".equals(tag)) {
          return new PlayerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_float_controller is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPADDOTHER: {
        if ("layout/popup_add_other_0".equals(tag)) {
          return new MainActivityBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_add_other is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPCHANNELSELECT: {
        if ("layout/popup_channel_select_0".equals(tag)) {
          return new GuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_channel_select is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPDECODESETTING: {
        if ("layout/popup_decode_setting_0".equals(tag)) {
          return new DecodeGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_decode_setting is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPEXPORT: {
        if ("layout/popup_export_0".equals(tag)) {
          return new ExportProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_export is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPGENERALVIEW: {
        if ("layout/popup_general_view_0".equals(tag)) {
          return new MessageDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_general_view is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPLOADING: {
        if ("layout/popup_loading_0".equals(tag)) {
          return new LoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_loading is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPMORELIVE: {
        if ("layout/popup_more_live_0".equals(tag)) {
          return new ControlBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_more_live is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPMOREPLAYBACK: {
        if ("layout/popup_more_playback_0".equals(tag)) {
          return new PlaybackControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_more_playback is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPNOTI: {
        if ("layout/popup_noti_0".equals(tag)) {
          return new GuideDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_noti is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPNOTICE: {
        if ("layout/popup_notice_0".equals(tag)) {
          return new GuideBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_notice is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPPLAYBACKFILTER: {
        if ("layout/popup_playback_filter_0".equals(tag)) {
          return new EventFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_playback_filter is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPPLAYBACKFILTERRADIO: {
        if ("layout/popup_playback_filter_radio_0".equals(tag)) {
          return new RadioButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_playback_filter_radio is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPPUSHEVENTLIST: {
        if ("layout/popup_push_event_list_0".equals(tag)) {
          return new EventListPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_push_event_list is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPPUSHMSG: {
        // The landscape variant is tested first. The two tags differ only in the folder prefix,
        // and either match returns at once, so the order of the two checks does not change the
        // result.
        if ("layout-land/popup_push_msg_0".equals(tag)) {
          return new PopupPushMsgLandBinding(component, view);
        }
        // The default-folder tag for the same layout id yields a different binding class. Code
        // receiving this binding must handle both PopupPushMsgLandBinding and PushItemBinding
        // depending on device orientation at inflation.
        if ("layout/popup_push_msg_0".equals(tag)) {
          return new PushItemBinding(component, view);
        }
        // Thrown only when the tag matches neither the landscape nor the default string.
        throw new IllegalArgumentException("The tag for popup_push_msg is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPRECORDING: {
        if ("layout/popup_recording_0".equals(tag)) {
          return new RecordingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_recording is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPRTSPOVERHTTP: {
        if ("layout/popup_rtsp_over_http_0".equals(tag)) {
          return new ProtocolSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_rtsp_over_http is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPSEARCHFILTER: {
        if ("layout/popup_search_filter_0".equals(tag)) {
          return new OverlapDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_search_filter is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPTIMESELECT: {
        if ("layout/popup_time_select_0".equals(tag)) {
          return new TimePickerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_time_select is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWADDCOMPLETE: {
        if ("layout/view_add_complete_0".equals(tag)) {
          return new DeviceInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_add_complete is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWADDHEADER: {
        if ("layout/view_add_header_0".equals(tag)) {
          return new MethodListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_add_header is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWCALENDAR: {
        if ("layout/view_calendar_0".equals(tag)) {
          return new CalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_calendar is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWEDITHEADERMENU: {
        if ("layout/view_edit_header_menu_0".equals(tag)) {
          return new MainHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_edit_header_menu is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWFROMTO: {
        if ("layout/view_from_to_0".equals(tag)) {
          return new PeriodSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_from_to is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWHEADERGENERAL: {
        if ("layout/view_header_general_0".equals(tag)) {
          return new BackHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_header_general is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWMAINHEADERMENU: {
        if ("layout/view_main_header_menu_0".equals(tag)) {
          return new MainActivityBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for view_main_header_menu is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWMAINHEADERSEARCH: {
        if ("layout/view_main_header_search_0".equals(tag)) {
          return new SearchBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_main_header_search is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWMAINLIVEENTER: {
        if ("layout/view_main_live_enter_0".equals(tag)) {
          return new ViewMainLiveEnterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_main_live_enter is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPLAYBOTTOMSHEETCONTROL: {
        if ("layout/view_play_bottomsheet_control_0".equals(tag)) {
          return new PlayControlsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_play_bottomsheet_control is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPLAYEVENTFILTER: {
        if ("layout/view_play_event_filter_0".equals(tag)) {
          return new FilterButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_play_event_filter is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPLAYVIDEOCONTROL: {
        if ("layout/view_play_video_control_0".equals(tag)) {
          return new PlayControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_play_video_control is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPLAYERDEWARP: {
        if ("layout/view_player_dewarp_0".equals(tag)) {
          return new FisheyeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_dewarp is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPLAYERDIALOG: {
        if ("layout/view_player_dialog_0".equals(tag)) {
          return new RecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_dialog is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPLAYEREDITTEXTDIALOG: {
        if ("layout/view_player_edittext_dialog_0".equals(tag)) {
          return new TextInputDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_edittext_dialog is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPLAYERHEADER: {
        if ("layout/view_player_header_0".equals(tag)) {
          return new PageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_header is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPLAYERPTZ: {
        if ("layout/view_player_ptz_0".equals(tag)) {
          return new PlayControlBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_ptz is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPLAYERRADIODIALOG: {
        if ("layout/view_player_radio_dialog_0".equals(tag)) {
          return new ViewModeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_radio_dialog is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPTZCONTROLLER: {
        if ("layout/view_ptz_controller_0".equals(tag)) {
          return new PlayControlsBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ptz_controller is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPUSHEVENT: {
        if ("layout/view_push_event_0".equals(tag)) {
          return new EventCountItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_push_event is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPUSHEVENTLIST: {
        if ("layout/view_push_event_list_0".equals(tag)) {
          return new EventItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_push_event_list is invalid. Received: " + tag);
        }
      case  LAYOUT_VIEWPUSHMORE: {
        if ("layout/view_push_more_0".equals(tag)) {
          return new ViewPushMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_push_more is invalid. Received: " + tag);
        }
      // The last four cases construct classes referenced by package-qualified names instead of
      // imports. They behave like the other cases.
      case  LAYOUT_ACTIVITYEVENTSEARCHLIST: {
        if ("layout/activity_event_search_list_0".equals(tag)) {
          return new binding.CommonDialog(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_search_list is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYEVENTPLAYERVIEW: {
        if ("layout/activity_eventplayerview_0".equals(tag)) {
          return new databinding.ActivityEventplayerviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eventplayerview is invalid. Received: " + tag);
        }
      case  LAYOUT_POPUPFISHEYEVIEW: {
        if ("layout/popup_fisheye_view_0".equals(tag)) {
          return new databinding.FisheyeViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_fisheye_view is invalid. Received: " + tag);
        }
      case  LAYOUT_ACTIVITYADDLAYOUT: {
        if ("layout/activity_add_layout_0".equals(tag)) {
          return new databinding.ActivityAddLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_layout is invalid. Received: " + tag);
        }
    }
    // Reached only for an id without a case in this switch. getDataBinder routes 51–95 here, and
    // each has a case above.
    return null;
  }

  /**
   * Returns the other mappers the data binding runtime should also consult. Here that is a single
   * mapper from the androidx base adapters library, so layouts or binding ids it knows are
   * resolved alongside this module's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry and a new instance is created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-root lookup: translates the layout resource id to an internal id, requires a tag on the
   * view and picks a creation method by bucket. Example: R.layout.popup_loading gives 57, the
   * bucket is (57 - 1) / 50 = 1, and createBindingGroup2 returns LoadingBinding if the tag is
   * "layout/popup_loading_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a layout id that was never put, which is how foreign or
    // unbound layouts are detected.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive ids are known layouts. Any other layout id skips straight to the final null,
    // without reading the view's tag.
    if(internalId > 0) {
      // The tag read here is what the creation methods compare against the expected "layout/…_0"
      // string.
      Object tag = view.getTag();
      // A bound layout's root view is expected to carry a tag. Without one, the variant cannot be
      // checked, so this is a hard failure rather than a null return.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division buckets ids in blocks of 50: 1–50 give 0 and 51–100 give 1. Subtracting 1
      // first keeps 50 in bucket 0 and 51 in bucket 1; without it, 50 / 50 would send id 50 to the
      // second method, which has no case for it.
      switch((internalId - 1) / 50) {
        case 0: {
          return createBindingGroup1(component, view, internalId, tag);
        }
        case 1: {
          return createBindingGroup2(component, view, internalId, tag);
        }
      }
    }
    // Returned for an unknown layout id, or for an internal id whose bucket is neither 0 nor 1.
    return null;
  }

  /**
   * Multi-root form, given every root view of an inflated layout. It returns null for an empty or
   * null array and for any layout id, except when the first view has no tag, which throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so views[0] below never indexes an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view form; a result of 0 means the layout is not known to
    // this mapper.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first root's tag is examined. The other views in the array are not read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Bucket 0 returns null explicitly, and ids in bucket 1 have no case, so they fall through
      // to the null after the switch.
      switch((internalId - 1) / 50) {
        case 0: {
          return null;
        }
      }
    }
    // Also reached when the layout id was not found in the lookup table.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id. Example:
   * "layout-land/popup_push_msg_0" and "layout/popup_push_msg_0" both return
   * R.layout.popup_push_msg.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before touching LayoutTags, so the HashMap is neither read nor, on a
    // first call, initialized.
    if (tag == null) {
      return 0;
    }
    // Referencing LayoutTags here is what triggers that nested class's static initializer on the
    // first non-null call. The table is built lazily and only once, since the JVM runs class
    // initialization a single time under its own lock.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    // A missing tag maps to 0, the same "not found" value the layout lookup uses, and avoids
    // unboxing a null Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class for the tag table. Being a separate nested class, its HashMap is built the first
   * time getLayoutId reads it, not when DataBinderMapperImpl itself is loaded.
   */
  private static class LayoutTags {
    /**
     * Keys are the exact tag strings the creation methods compare against. Values are R.layout
     * ids, so several keys may share one value.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(92);

    static {
      // One key per accepted tag: 96 entries for 95 layouts, because popup_push_msg has both a
      // landscape and a default tag. Any tag added to a switch case needs a matching key here for
      // getLayoutId to resolve it.
      tagToLayoutId.put("layout/activity_about_0", R.layout.activity_about);
      tagToLayoutId.put("layout/activity_channel_select_0", R.layout.activity_channel_select);
      tagToLayoutId.put("layout/activity_device_push_setup_0", R.layout.activity_device_push_setup);
      tagToLayoutId.put("layout/activity_dtls_config_0", R.layout.activity_dtls_config);
      tagToLayoutId.put("layout/activity_edit_0", R.layout.activity_edit);
      tagToLayoutId.put("layout/activity_export_file_list_0", R.layout.activity_export_file_list);
      tagToLayoutId.put("layout/activity_file_play_0", R.layout.activity_file_play);
      tagToLayoutId.put("layout/activity_intro_0", R.layout.activity_intro);
      tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
      tagToLayoutId.put("layout/activity_my_channel_edit_0", R.layout.activity_my_channel_edit);
      tagToLayoutId.put("layout/activity_my_channel_list_edit_0", R.layout.activity_my_channel_list_edit);
      tagToLayoutId.put("layout/activity_open_source_0", R.layout.activity_open_source);
      tagToLayoutId.put("layout/activity_password_0", R.layout.activity_password);
      tagToLayoutId.put("layout/activity_pdf_0", R.layout.activity_pdf);
      tagToLayoutId.put("layout/activity_play_0", R.layout.activity_play);
      tagToLayoutId.put("layout/activity_push_list_0", R.layout.activity_push_list);
      tagToLayoutId.put("layout/activity_qr_code_0", R.layout.activity_qr_code);
      tagToLayoutId.put("layout/activity_regist_manual_0", R.layout.activity_regist_manual);
      tagToLayoutId.put("layout/activity_scan_0", R.layout.activity_scan);
      tagToLayoutId.put("layout/activity_setup_0", R.layout.activity_setup);
      tagToLayoutId.put("layout/drawer_main_0", R.layout.drawer_main);
      tagToLayoutId.put("layout/fr_qr_register_0", R.layout.fr_qr_register);
      tagToLayoutId.put("layout/fr_qr_scan_0", R.layout.fr_qr_scan);
      tagToLayoutId.put("layout/item_add_channel_select_0", R.layout.item_add_channel_select);
      tagToLayoutId.put("layout/item_calendar_0", R.layout.item_calendar);
      tagToLayoutId.put("layout/item_check_list_0", R.layout.item_check_list);
      tagToLayoutId.put("layout/item_dtls_config_device_0", R.layout.item_dtls_config_device);
      tagToLayoutId.put("layout/item_edit_list_0", R.layout.item_edit_list);
      tagToLayoutId.put("layout/item_edit_list_header_0", R.layout.item_edit_list_header);
      tagToLayoutId.put("layout/item_edit_my_channel_list_0", R.layout.item_edit_my_channel_list);
      tagToLayoutId.put("layout/item_edit_my_channel_list_header_0", R.layout.item_edit_my_channel_list_header);
      tagToLayoutId.put("layout/item_event_list_0", R.layout.item_event_list);
      tagToLayoutId.put("layout/item_event_list_header_0", R.layout.item_event_list_header);
      tagToLayoutId.put("layout/item_export_file_0", R.layout.item_export_file);
      tagToLayoutId.put("layout/item_export_file_header_0", R.layout.item_export_file_header);
      tagToLayoutId.put("layout/item_grid_list_0", R.layout.item_grid_list);
      tagToLayoutId.put("layout/item_grid_list_footer_0", R.layout.item_grid_list_footer);
      tagToLayoutId.put("layout/item_grid_list_header_0", R.layout.item_grid_list_header);
      tagToLayoutId.put("layout/item_my_channel_edit_list_0", R.layout.item_my_channel_edit_list);
      tagToLayoutId.put("layout/item_play_channellist_0", R.layout.item_play_channellist);
      tagToLayoutId.put("layout/item_play_list_0", R.layout.item_play_list);
      tagToLayoutId.put("layout/item_playback_event_0", R.layout.item_playback_event);
      tagToLayoutId.put("layout/item_push_device_setting_0", R.layout.item_push_device_setting);
      tagToLayoutId.put("layout/item_push_list_0", R.layout.item_push_list);
      tagToLayoutId.put("layout/item_push_list_header_0", R.layout.item_push_list_header);
      tagToLayoutId.put("layout/item_qr_device_0", R.layout.item_qr_device);
      tagToLayoutId.put("layout/item_scan_list_child_0", R.layout.item_scan_list_child);
      tagToLayoutId.put("layout/item_scan_list_header_0", R.layout.item_scan_list_header);
      tagToLayoutId.put("layout/item_simple_checklist_0", R.layout.item_simple_checklist);
      tagToLayoutId.put("layout/item_simple_list_0", R.layout.item_simple_list);
      tagToLayoutId.put("layout/layout_float_controller_0", R.layout.layout_float_controller);
      tagToLayoutId.put("layout/popup_add_other_0", R.layout.popup_add_other);
      tagToLayoutId.put("layout/popup_channel_select_0", R.layout.popup_channel_select);
      tagToLayoutId.put("layout/popup_decode_setting_0", R.layout.popup_decode_setting);
      tagToLayoutId.put("layout/popup_export_0", R.layout.popup_export);
      tagToLayoutId.put("layout/popup_general_view_0", R.layout.popup_general_view);
      tagToLayoutId.put("layout/popup_loading_0", R.layout.popup_loading);
      tagToLayoutId.put("layout/popup_more_live_0", R.layout.popup_more_live);
      tagToLayoutId.put("layout/popup_more_playback_0", R.layout.popup_more_playback);
      tagToLayoutId.put("layout/popup_noti_0", R.layout.popup_noti);
      tagToLayoutId.put("layout/popup_notice_0", R.layout.popup_notice);
      tagToLayoutId.put("layout/popup_playback_filter_0", R.layout.popup_playback_filter);
      tagToLayoutId.put("layout/popup_playback_filter_radio_0", R.layout.popup_playback_filter_radio);
      tagToLayoutId.put("layout/popup_push_event_list_0", R.layout.popup_push_event_list);
      // The landscape folder prefix "layout-land/" is kept in the key, so this entry is distinct
      // from the default one below even though both map to the same layout id.
      tagToLayoutId.put("layout-land/popup_push_msg_0", R.layout.popup_push_msg);
      // Default-folder tag for the same layout. Putting it does not overwrite the landscape entry
      // because the keys differ.
      tagToLayoutId.put("layout/popup_push_msg_0", R.layout.popup_push_msg);
      tagToLayoutId.put("layout/popup_recording_0", R.layout.popup_recording);
      tagToLayoutId.put("layout/popup_rtsp_over_http_0", R.layout.popup_rtsp_over_http);
      tagToLayoutId.put("layout/popup_search_filter_0", R.layout.popup_search_filter);
      tagToLayoutId.put("layout/popup_time_select_0", R.layout.popup_time_select);
      tagToLayoutId.put("layout/view_add_complete_0", R.layout.view_add_complete);
      tagToLayoutId.put("layout/view_add_header_0", R.layout.view_add_header);
      tagToLayoutId.put("layout/view_calendar_0", R.layout.view_calendar);
      tagToLayoutId.put("layout/view_edit_header_menu_0", R.layout.view_edit_header_menu);
      tagToLayoutId.put("layout/view_from_to_0", R.layout.view_from_to);
      tagToLayoutId.put("layout/view_header_general_0", R.layout.view_header_general);
      tagToLayoutId.put("layout/view_main_header_menu_0", R.layout.view_main_header_menu);
      tagToLayoutId.put("layout/view_main_header_search_0", R.layout.view_main_header_search);
      tagToLayoutId.put("layout/view_main_live_enter_0", R.layout.view_main_live_enter);
      tagToLayoutId.put("layout/view_play_bottomsheet_control_0", R.layout.view_play_bottomsheet_control);
      tagToLayoutId.put("layout/view_play_event_filter_0", R.layout.view_play_event_filter);
      tagToLayoutId.put("layout/view_play_video_control_0", R.layout.view_play_video_control);
      tagToLayoutId.put("layout/view_player_dewarp_0", R.layout.view_player_dewarp);
      tagToLayoutId.put("layout/view_player_dialog_0", R.layout.view_player_dialog);
      tagToLayoutId.put("layout/view_player_edittext_dialog_0", R.layout.view_player_edittext_dialog);
      tagToLayoutId.put("layout/view_player_header_0", R.layout.view_player_header);
      tagToLayoutId.put("layout/view_player_ptz_0", R.layout.view_player_ptz);
      tagToLayoutId.put("layout/view_player_radio_dialog_0", R.layout.view_player_radio_dialog);
      tagToLayoutId.put("layout/view_ptz_controller_0", R.layout.view_ptz_controller);
      tagToLayoutId.put("layout/view_push_event_0", R.layout.view_push_event);
      tagToLayoutId.put("layout/view_push_event_list_0", R.layout.view_push_event_list);
      tagToLayoutId.put("layout/view_push_more_0", R.layout.view_push_more);
      // The last four keys match the out-of-order cases at the end of createBindingGroup2 and the
      // final four lookup-table entries.
      tagToLayoutId.put("layout/activity_event_search_list_0", R.layout.activity_event_search_list);
      tagToLayoutId.put("layout/activity_eventplayerview_0", R.layout.activity_eventplayerview);
      tagToLayoutId.put("layout/popup_fisheye_view_0", R.layout.popup_fisheye_view);
      // Final entry; after this the map is complete before getLayoutId's lookup proceeds, because
      // the static initializer finishes before the field is read.
      tagToLayoutId.put("layout/activity_add_layout_0", R.layout.activity_add_layout);
    }
  }
}
