package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belnelia.activity.setup.SetupActivity;

/**
 * Base class for the setup screen. It holds 6 section buttons, 8 icons, 27 row layouts, 18 labels,
 * 6 dividers, a scroll view and an included toolbar binding. Its only bindable variable is the
 * setup activity.
 */
public abstract class AbstractSetupBinding extends ViewDataBinding {

  // views
  @NonNull
  public final Button btnSection1;
  @NonNull
  public final ImageView ivIcon1;
  @NonNull
  public final ImageView ivIcon2;
  @NonNull
  public final Button btnSection2;
  @NonNull
  public final ImageView ivIcon3;
  @NonNull
  public final Button btnSection3;
  @NonNull
  public final Button btnSection4;
  @NonNull
  public final Button btnSection5;
  @NonNull
  public final Button btnSection6;
  @NonNull
  public final ImageView ivIcon4;
  @NonNull
  public final ImageView ivIcon5;
  @NonNull
  public final ConstraintLayout layRow1;
  @NonNull
  public final ConstraintLayout layRow2;
  @NonNull
  public final ConstraintLayout layRow3;
  @NonNull
  public final ConstraintLayout layRow4;
  @NonNull
  public final ConstraintLayout layRow5;
  @NonNull
  public final ConstraintLayout layRow6;
  @NonNull
  public final ConstraintLayout layRow7;
  @NonNull
  public final ConstraintLayout layRow8;
  @NonNull
  public final ConstraintLayout layRow9;
  @NonNull
  public final ConstraintLayout layRow10;
  @NonNull
  public final ConstraintLayout layRow11;
  @NonNull
  public final ConstraintLayout layRow12;
  @NonNull
  public final ConstraintLayout layRow13;
  @NonNull
  public final ConstraintLayout layRow14;
  @NonNull
  public final ConstraintLayout layRow15;
  @NonNull
  public final ConstraintLayout layRow16;
  @NonNull
  public final ConstraintLayout layRow17;
  @NonNull
  public final ConstraintLayout layRow18;
  @NonNull
  public final ConstraintLayout layRow19;
  @NonNull
  public final ConstraintLayout layRow20;
  @NonNull
  public final ConstraintLayout layRow21;
  @NonNull
  public final ConstraintLayout layRow22;
  @NonNull
  public final ConstraintLayout layRow23;
  @NonNull
  public final ConstraintLayout layRow24;
  @NonNull
  public final ConstraintLayout layRow25;
  @NonNull
  public final ConstraintLayout layRow26;
  @NonNull
  public final ConstraintLayout layRow27;
  @NonNull
  public final ImageView ivIcon6;
  @NonNull
  public final ImageView ivIcon7;
  @NonNull
  public final ImageView ivIcon8;
  @NonNull
  public final ScrollView svContent;
  @NonNull
  public final TextView tvLabel1;
  @NonNull
  public final TextView tvLabel2;
  @NonNull
  public final TextView tvLabel3;
  @NonNull
  public final TextView tvLabel4;
  @NonNull
  public final TextView tvLabel5;
  @NonNull
  public final TextView tvLabel6;
  @NonNull
  public final TextView tvLabel7;
  @NonNull
  public final TextView tvLabel8;
  @NonNull
  public final TextView tvLabel9;
  @NonNull
  public final TextView tvLabel10;
  @NonNull
  public final TextView tvLabel11;
  @NonNull
  public final TextView tvLabel12;
  @NonNull
  public final TextView tvLabel13;
  @NonNull
  public final TextView tvLabel14;
  @NonNull
  public final TextView tvLabel15;
  @NonNull
  public final TextView tvLabel16;
  @NonNull
  public final TextView tvLabel17;
  @NonNull
  public final TextView tvLabel18;
  @NonNull
  public final View viewDivider1;
  @NonNull
  public final View viewDivider2;
  @NonNull
  public final View viewDivider3;
  @NonNull
  public final View viewDivider4;
  @NonNull
  public final View viewDivider5;
  @NonNull
  public final View viewDivider6;
  /**
   * The toolbar comes from an included layout and is held as its own binding object, not as a
   * View.
   */
  @NonNull
  public final BackHeaderBaseBinding toolbarBinding;
  // variables
  @Bindable
  protected SetupActivity activity;

  /**
   * Arguments are positional and must match the order a subclass casts its bindings array entries.
   * Icons 1 and 2 sit between btnSection1 and btnSection2, not with the other icons. Reordering
   * two parameters of the same type, such as two ConstraintLayouts or two TextViews, compiles fine
   * but binds the wrong views.
   */
  protected AbstractSetupBinding(@Nullable Object _bindingComponent, @NonNull View _root,
                                 int _localFieldCount, @NonNull Button btnSection1,
                                 @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
                                 @NonNull Button btnSection2, @NonNull ImageView ivIcon3,
                                 @NonNull Button btnSection3, @NonNull Button btnSection4,
                                 @NonNull Button btnSection5, @NonNull Button btnSection6,
                                 @NonNull ImageView ivIcon4, @NonNull ImageView ivIcon5,
                                 @NonNull ConstraintLayout layRow1, @NonNull ConstraintLayout layRow2,
                                 @NonNull ConstraintLayout layRow3, @NonNull ConstraintLayout layRow4,
                                 @NonNull ConstraintLayout layRow5, @NonNull ConstraintLayout layRow6,
                                 @NonNull ConstraintLayout layRow7, @NonNull ConstraintLayout layRow8,
                                 @NonNull ConstraintLayout layRow9, @NonNull ConstraintLayout layRow10,
                                 @NonNull ConstraintLayout layRow11,
                                 @NonNull ConstraintLayout layRow12,
                                 @NonNull ConstraintLayout layRow13,
                                 @NonNull ConstraintLayout layRow14,
                                 @NonNull ConstraintLayout layRow15,
                                 @NonNull ConstraintLayout layRow16,
                                 @NonNull ConstraintLayout layRow17,
                                 @NonNull ConstraintLayout layRow18,
                                 @NonNull ConstraintLayout layRow19,
                                 @NonNull ConstraintLayout layRow20,
                                 @NonNull ConstraintLayout layRow21,
                                 @NonNull ConstraintLayout layRow22,
                                 @NonNull ConstraintLayout layRow23,
                                 @NonNull ConstraintLayout layRow24,
                                 @NonNull ConstraintLayout layRow25,
                                 @NonNull ConstraintLayout layRow26,
                                 @NonNull ConstraintLayout layRow27, @NonNull ImageView ivIcon6,
                                 @NonNull ImageView ivIcon7, @NonNull ImageView ivIcon8,
                                 @NonNull ScrollView svContent, @NonNull TextView tvLabel1,
                                 @NonNull TextView tvLabel2, @NonNull TextView tvLabel3,
                                 @NonNull TextView tvLabel4, @NonNull TextView tvLabel5,
                                 @NonNull TextView tvLabel6, @NonNull TextView tvLabel7,
                                 @NonNull TextView tvLabel8, @NonNull TextView tvLabel9,
                                 @NonNull TextView tvLabel10, @NonNull TextView tvLabel11,
                                 @NonNull TextView tvLabel12, @NonNull TextView tvLabel13,
                                 @NonNull TextView tvLabel14, @NonNull TextView tvLabel15,
                                 @NonNull TextView tvLabel16, @NonNull TextView tvLabel17,
                                 @NonNull TextView tvLabel18, @NonNull View viewDivider1,
                                 @NonNull View viewDivider2, @NonNull View viewDivider3,
                                 @NonNull View viewDivider4, @NonNull View viewDivider5,
                                 @NonNull View viewDivider6, @NonNull BackHeaderBaseBinding toolbarBinding) {
    // Each view field is final and assigned exactly once here, so after construction the
    // references never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSection1 = btnSection1;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.btnSection2 = btnSection2;
    this.ivIcon3 = ivIcon3;
    this.btnSection3 = btnSection3;
    this.btnSection4 = btnSection4;
    this.btnSection5 = btnSection5;
    this.btnSection6 = btnSection6;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.layRow1 = layRow1;
    this.layRow2 = layRow2;
    this.layRow3 = layRow3;
    this.layRow4 = layRow4;
    this.layRow5 = layRow5;
    this.layRow6 = layRow6;
    this.layRow7 = layRow7;
    this.layRow8 = layRow8;
    this.layRow9 = layRow9;
    this.layRow10 = layRow10;
    this.layRow11 = layRow11;
    this.layRow12 = layRow12;
    this.layRow13 = layRow13;
    this.layRow14 = layRow14;
    this.layRow15 = layRow15;
    this.layRow16 = layRow16;
    this.layRow17 = layRow17;
    this.layRow18 = layRow18;
    this.layRow19 = layRow19;
    this.layRow20 = layRow20;
    this.layRow21 = layRow21;
    this.layRow22 = layRow22;
    this.layRow23 = layRow23;
    this.layRow24 = layRow24;
    this.layRow25 = layRow25;
    this.layRow26 = layRow26;
    this.layRow27 = layRow27;
    this.ivIcon6 = ivIcon6;
    this.ivIcon7 = ivIcon7;
    this.ivIcon8 = ivIcon8;
    this.svContent = svContent;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvLabel5 = tvLabel5;
    this.tvLabel6 = tvLabel6;
    this.tvLabel7 = tvLabel7;
    this.tvLabel8 = tvLabel8;
    this.tvLabel9 = tvLabel9;
    this.tvLabel10 = tvLabel10;
    this.tvLabel11 = tvLabel11;
    this.tvLabel12 = tvLabel12;
    this.tvLabel13 = tvLabel13;
    this.tvLabel14 = tvLabel14;
    this.tvLabel15 = tvLabel15;
    this.tvLabel16 = tvLabel16;
    this.tvLabel17 = tvLabel17;
    this.tvLabel18 = tvLabel18;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
    this.viewDivider3 = viewDivider3;
    this.viewDivider4 = viewDivider4;
    this.viewDivider5 = viewDivider5;
    this.viewDivider6 = viewDivider6;
    this.toolbarBinding = toolbarBinding;
  }
}
