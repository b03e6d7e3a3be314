package app.qr;

import android.content.Context;

import ui.binding.BaseBindingAdapter;
import ui.binding.BindingViewHolder;

import com.priveria.wisenetmobile.android.R;

import app.databinding.AbstractAutoFitItemBinding;

import app.model.QrDeviceItem;

import app.ui.AppExtensionsKt;

/*
 * QrDeviceAdapter.java
 *
 * QR스캔 기기 목록을 표시하는 어댑터.
 * 등록 성공/실패 상태를 기기 이름과 상태 텍스트의 색상으로 나타낸다.
 * 아이템 선택은 DeviceSelectListener를 통해 전달한다.
 */
public final class QrDeviceAdapter extends BaseBindingAdapter<QrDeviceItem, AbstractAutoFitItemBinding> {

    /**
     * Colors are resolved through this context, so it has to stay valid for as long as items are
     * bound.
     */
    private final Context context;
    private DeviceSelectListener selectListener;  // 기기 선택 이벤트 콜백

    public QrDeviceAdapter(Context context) {
        super(R.layout.item_qr_device, 68);  // 68: 데이터 바인딩 변수 ID
        this.context = context;
    }

    /**
     * 등록 상태별 색상 반환.
     *   - SUCCESS / ALREADY : 초록 (등록 성공 또는 이미 등록됨)
     *   - FAILED            : 빨강 (등록 오류)
     *   - 그 외             : 테마 기본 텍스트 색상
     */
    private int statusColor(QrDeviceItem.Status status) {
        int colorResId;

        switch (status) {
            case SUCCESS:
            case ALREADY:
                colorResId = R.color.green_7db744; // 초록
                break;
            case FAILED:
                colorResId = R.color.red;           // 빨강
                break;
            default:
                // The theme attribute is resolved to a resource id first, so every branch ends as
                // a resource id that getColor turns into a color.
                colorResId = AppExtensionsKt.resolveThemeAttribute(R.attr.t_000000, context);  // 테마 기본색
                break;
        }
        return context.getColor(colorResId);
    }

    /**
     * 아이템 바인딩.
     * 선택 리스너를 연결하고 상태에 따라 글자 색상을 적용한다.
     */
    @Override
    public void bindItem(BindingViewHolder<AbstractAutoFitItemBinding> holder, int position) {
        AbstractAutoFitItemBinding binding = holder.getBinding();

        // The presenter is set only the first time a binding is used. A listener changed later
        // through setListener does not reach holders that are already bound.
        if (binding.getPresenter() == null) {
            binding.setPresenter(selectListener);
        }

        QrDeviceItem item = getItem(position);

        // 이름/상태 TextView 색상 — 상태에 따라 갱신
        AppExtensionsKt.setTextColorRes(binding.titleText, statusColor(item.getStatus()));
        // The name and the status always get the same color, so both show one state.
        AppExtensionsKt.setTextColorRes(binding.autoFitText, statusColor(item.getStatus()));
    }

    public DeviceSelectListener getListener() {
        return selectListener;
    }

    public void setListener(DeviceSelectListener listener) {
        this.selectListener = listener;
    }

}
