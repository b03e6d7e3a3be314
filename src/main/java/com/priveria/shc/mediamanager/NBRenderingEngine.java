package com.priveria.shc.mediamanager;

/**
 * 렌더링을 수행하는 클래스
 *
 */
public class NBRenderingEngine {
  /**
   * Set only when this wrapper must free the native engine. delete clears it before freeing, so
   * the free runs at most once.
   */
  protected transient boolean ownsNative;
  /**
   * Address of the native engine. 0 means none or already deleted. Every method below passes it to
   * the native side unchanged.
   */
  private transient long nativePtr;

  /**
   * Wraps an existing native pointer, and ownsNative decides whether delete frees it. Passing true
   * for a pointer that something else also frees would free it twice.
   */
  protected NBRenderingEngine(long nativePtr, boolean ownsNative) {
    this.ownsNative = ownsNative;
    this.nativePtr = nativePtr;
  }

  /**
   * Unwraps a wrapper for native calls. A null wrapper becomes pointer 0, so a null argument
   * reaches the native side as 0 instead of throwing here.
   */
  protected static long getCPtr(NBRenderingEngine obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Idempotent: after the first call nativePtr is 0, so later calls, including the one from
   * finalize, do nothing. It is synchronized so an explicit call and the finalizer cannot both
   * free the pointer. A wrapper that does not own the pointer only forgets it.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (ownsNative) {
        ownsNative = false;
        MediaManagerJNI.delete_NBRenderingEngine(nativePtr);
      }
      // Zeroed even without ownership, so methods called afterwards pass 0 instead of a stale
      // address.
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    // Frees the native engine when the wrapper is collected without an explicit delete. Timing is
    // up to the garbage collector, so calling delete directly releases it at a known point.
    delete();
  }

/**
 * 카메라에 설정된 타이틀, 자막, 채널 줌박스, 채널 드래그 상태를 모두 Clear한다.
 */
  public void clear() {
    // this is passed beside nativePtr to keep the wrapper reachable for the whole native call, so
    // finalize cannot delete the engine mid-call. Every method below follows the same pattern.
    MediaManagerJNI.NBRenderingEngine_clear(nativePtr, this);
  }

/**
 * 가로 채널 크기
 * @return int 가로 채널 크기(픽셀)
 */
  public int calculatedChannelWidth() {
    return MediaManagerJNI.NBRenderingEngine_calculatedChannelWidth(nativePtr, this);
  }

/**
 * 세로 채널 크기
 * @return int 세로 채널 크기(픽셀)
 */
  public int calculatedChannelHeight() {
    return MediaManagerJNI.NBRenderingEngine_calculatedChannelHeight(nativePtr, this);
  }

/**
 * 종횡의 비율을 얻는다.
 * @param index 종횡을 얻을 카메라 인덱스
 * @return 종횡의 비율
 */
  public float getWidthHeightRatio(int index) {
    return MediaManagerJNI.NBRenderingEngine_getWidthHeightRatio(nativePtr, this, index);
  }

/**
 * 렌더링 엔진 생성자
 * @param screenWidth 출력 사각형의 폭
 * @param renderingType 표시 방식
 * @param thumbnailBitmap 섬네일 이미지
 * @param renderEventCallback 렌더러 이벤트 콜백
 */
  public NBRenderingEngine(long screenWidth, NBRenderingType renderingType, NBBitmap thumbnailBitmap, NBRendererEventCallback renderEventCallback) {
    // This wrapper owns the new native engine (true), so delete or finalize frees it.
    // renderingType must not be null, because swigValue is read before the native call. The bitmap
    // and callback are each passed beside their pointer to keep them reachable during the call. A
    // null one becomes pointer 0.
    this(MediaManagerJNI.new_NBRenderingEngine(screenWidth, renderingType.swigValue(), NBBitmap.getCPtr(thumbnailBitmap), thumbnailBitmap, NBRendererEventCallback.getCPtr(renderEventCallback), renderEventCallback), true);
  }

/**
 * 채널 폭과 높이의 비율을 설정
 * @param aspectFit 비율 설정
 */
  public void setAspectFitCenter(boolean aspectFit) {
    MediaManagerJNI.NBRenderingEngine_setAspectFitCenter(nativePtr, this, aspectFit);
  }

/**
 * 릴레이 시간 문자 이미지 설정
 * @param relayTimeChar 이미지에 해당하는 문자
 * @param bitmap 문자를 그린 Bitmap
 */
  public void addRelayTimeCharRgbData(char relayTimeChar, NBBitmap bitmap) {
    // A null bitmap is passed as pointer 0. The bitmap object travels with its pointer so it stays
    // reachable during the call.
    MediaManagerJNI.NBRenderingEngine_addRelayTimeCharRgbData(nativePtr, this, relayTimeChar, NBBitmap.getCPtr(bitmap), bitmap);
  }

/**
 * 줌 배율 문자 이미지 설정
 * @param measurementData 이미지에 해당하는 문자
 * @param bitmap 문자를 그린 Bitmap
 */
  public void addZoomScaleTextRgbData(char measurementData, NBBitmap bitmap) {
    MediaManagerJNI.NBRenderingEngine_addZoomScaleTextRgbData(nativePtr, this, measurementData, NBBitmap.getCPtr(bitmap), bitmap);
  }

/**
 * 채널의 드래그 중인 상태를 지운다.
 */
  public void stopDragging() {
    MediaManagerJNI.NBRenderingEngine_stopDragging(nativePtr, this);
  }

/**
 * Dim 설정(해당 카메라만 흑백으로 표시)
 * @param index Dim을 설정할 카메라 인덱스
 * @param isDim Dim을 사용할 것인지에 대한 여부
 * @return 결과값
 */
  public int setDimmed(int index, boolean isDim) {
    return MediaManagerJNI.NBRenderingEngine_setDimmed(nativePtr, this, index, isDim);
  }

/**
 * 선택된 채널 설정
 * @param index 선택할 채널 인덱스
 * @return 결과값
 */
  public int setSelectedIndex(int index) {
    return MediaManagerJNI.NBRenderingEngine_setSelectedIndex(nativePtr, this, index);
  }

/**
 * Rotate 설정
 * @param index 카메라 인덱스
 * @param angle 회전 각도
 * @return 결과값
 */
  public int setRotate(int index, float angle) {
    return MediaManagerJNI.NBRenderingEngine_setRotate(nativePtr, this, index, angle);
  }

/**
 * 레이아웃을 설정한다.
 * @param x 레이아웃 영역 x
 * @param y 레이아웃 영역 y
 * @param width 레이아웃 영역 폭
 * @param height 레이아웃 영역 높이
 */
  public void setViewportFrame(int x, int y, int width, int height) {
    MediaManagerJNI.NBRenderingEngine_setViewportFrame(nativePtr, this, x, y, width, height);
  }

/**
 * 화면을 렌더링한다.
 */
  public void render() {
    MediaManagerJNI.NBRenderingEngine_render(nativePtr, this);
  }

/**
 * 필름 그림자 설정
 * @param startSize 시작 그림자 사이즈
 * @param endSize 끝 그림자 사이즈
 * @param focus 시작 그림자와 끝 그림자의 간격
*/
  public void setFilmConfiguration(float startSize, float endSize, float focus) {
    MediaManagerJNI.NBRenderingEngine_setFilmConfiguration(nativePtr, this, startSize, endSize, focus);
  }

/**
 * 섬네일 이미지를 얻는다.
 * @return 섬네일 Bitmap, 없으면 null
 */
  public NBBitmap getThumbnailBitmap() {
    long cPtr = MediaManagerJNI.NBRenderingEngine_getThumbnailBitmap(nativePtr, this);
    // A zero pointer from the native side means no thumbnail and maps to null. The wrapper is
    // created with false in the ownership position, so it is not marked as owner of the native
    // bitmap.
    return (cPtr == 0) ? null : new NBBitmap(cPtr, false);
  }

/**
 * 몇번째 페이지를 보여줄 것인지에 대하여 설정
 * @param newVisiblePageIndex 보고자 하는 페이지 인덱스
 * @param animated 페이지 전환시 애니메이션 사용여부
 */
  public void setVisiblePage(long newVisiblePageIndex, boolean animated) {
    // Each overload has its own native entry point. This one forwards the animated flag, and the
    // one-argument form below does not.
    MediaManagerJNI.NBRenderingEngine_setVisiblePage__SWIG_0(nativePtr, this, newVisiblePageIndex, animated);
  }

/**
 * 몇번째 페이지를 보여줄 것인지에 대하여 설정
 * @param newVisiblePageIndex 보고자 하는 페이지 인덱스
 */
  public void setVisiblePage(long newVisiblePageIndex) {
    MediaManagerJNI.NBRenderingEngine_setVisiblePage__SWIG_1(nativePtr, this, newVisiblePageIndex);
  }

/**
 * 채널 드래그를 시작한다.
 * @param iIndex 드래그 한 채널의 인덱스
 * @param dx x좌표
 * @param dy y좌표
 */
  public void startDragLocation(int iIndex, float dx, float dy) {
    MediaManagerJNI.NBRenderingEngine_startDragLocation(nativePtr, this, iIndex, dx, dy);
  }

/**
 * 채널 드래그 위치를 갱신한다.
 * @param iIndex 드래그 한 채널의 인덱스
 * @param dx x좌표
 * @param dy y좌표
 */
  public void updateDragLocation(int iIndex, float dx, float dy) {
    MediaManagerJNI.NBRenderingEngine_updateDragLocation(nativePtr, this, iIndex, dx, dy);
  }

/**
 * 해당 카메라를 플리핑한다.
 * @param iIndex 플리핑할 카메라 인덱스
 * @param isFlipHorizontal 좌우 플리핑 여부
 * @return 결과값
 */
  public int setFlipMirror(int iIndex, boolean isFlipHorizontal) {
    return MediaManagerJNI.NBRenderingEngine_setFlipMirror(nativePtr, this, iIndex, isFlipHorizontal);
  }

/**
 * 미디어 매니저 프레임을 업데이트한다.
 * @param index 업데이트할 카메라 인덱스
 * @param filePath 파일 경로
 * @param remainPlayTime 재생시간
 * @return 결과값
 */
  public int updateMediaManagerFrame(int index, String filePath, double remainPlayTime) {
    return MediaManagerJNI.NBRenderingEngine_updateMediaManagerFrame(nativePtr, this, index, filePath, remainPlayTime);
  }

/**
 * 카메라의 마지막 프레임을 그려낸다.
 * @param index 업데이트할 카메라 인덱스
 * @param filePath 파일 경로
 * @return 결과값
 */
  public int updateLastMediaManagerFrame(int index, String filePath) {
    return MediaManagerJNI.NBRenderingEngine_updateLastMediaManagerFrame(nativePtr, this, index, filePath);
  }

/**
 * Rgb Data를 전달받아 렌더링한다.
 * @param index 업데이트할 카메라 인덱스
 * @param rgbData rgb data
 * @return 결과값
 */
  public int updateRgbFrame(int index, NBBitmap rgbData) {
    // A null rgbData is passed as pointer 0.
    return MediaManagerJNI.NBRenderingEngine_updateRgbFrame(nativePtr, this, index, NBBitmap.getCPtr(rgbData), rgbData);
  }

/**
 * 기본 배경 프레임을 갱신한다.
 * @return 결과값
 */
  public int updateDefaultBackgroundFrame() {
    // The overload without an index uses a separate native entry from the per-camera form below.
    return MediaManagerJNI.NBRenderingEngine_updateDefaultBackgroundFrame__SWIG_0(nativePtr, this);
  }

/**
 * 해당 카메라의 기본 배경 프레임을 갱신한다.
 * @param index 업데이트할 카메라 인덱스
 * @return 결과값
 */
  public int updateDefaultBackgroundFrame(int index) {
    return MediaManagerJNI.NBRenderingEngine_updateDefaultBackgroundFrame__SWIG_1(nativePtr, this, index);
  }

/**
 * 오버레이 설정
 * @param overlay 설정할 오버레이
 */
  public void setOverlay(NBOverlay overlay) {
    MediaManagerJNI.NBRenderingEngine_setOverlay(nativePtr, this, NBOverlay.getCPtr(overlay), overlay);
  }

/**
 * 선택된 채널의 테두리 색상 설정
 * @param selectedEdgeColor 선택된 채널의 테두리 부분의 색상
 */
  public void setSelectedEdgeColor(NBColor selectedEdgeColor) {
    MediaManagerJNI.NBRenderingEngine_setSelectedEdgeColor(nativePtr, this, NBColor.getCPtr(selectedEdgeColor), selectedEdgeColor);
  }

/**
 * 채널 배경 색상 설정
 * @param clrBackground 배경색
 */
  public void setBackgroundColor(NBColor clrBackground) {
    MediaManagerJNI.NBRenderingEngine_setBackgroundColor(nativePtr, this, NBColor.getCPtr(clrBackground), clrBackground);
  }

/**
 * 줌박스의 Layout을 갱신한다.
 * @param index 업데이트할 카메라 인덱스
 * @param zoomBoxLayout 업데이트할 줌박스 layout
 * @return 결과값
 */
  public int updateZoomBoxLayout(int index, NBOverlayLayout zoomBoxLayout) {
    return MediaManagerJNI.NBRenderingEngine_updateZoomBoxLayout(nativePtr, this, index, NBOverlayLayout.getCPtr(zoomBoxLayout), zoomBoxLayout);
  }

/**
 * Zoom Scale Text의 layout을 갱신한다.
 * @param index 업데이트할 카메라 인덱스
 * @param zoomScaleTextLayout 업데이트할 zoomScaleText layout
 * @return 결과값
 */
  public int updateZoomScaleTextLayout(int index, NBOverlayLayout zoomScaleTextLayout) {
    return MediaManagerJNI.NBRenderingEngine_updateZoomScaleTextLayout(nativePtr, this, index, NBOverlayLayout.getCPtr(zoomScaleTextLayout), zoomScaleTextLayout);
  }

/**
 * 선택된 채널의 Dim 무시 여부를 설정한다.
 * @param isIgnoreDimWhenSelected 선택된 채널의 Dim 무시 여부
 */
  public void setIgnoreDimWhenSelected(boolean isIgnoreDimWhenSelected) {
    MediaManagerJNI.NBRenderingEngine_setIgnoreDimWhenSelected(nativePtr, this, isIgnoreDimWhenSelected);
  }

/**
 * 렌더링 방식을 설정
 * @param renderingType 그림을 표현할 방식(전체/필름)
 * @param index 인덱스
 */
  public void setRenderingType(NBRenderingType renderingType, int index) {
    // renderingType must not be null, because swigValue is read before the native call.
    MediaManagerJNI.NBRenderingEngine_setRenderingType__SWIG_0(nativePtr, this, renderingType.swigValue(), index);
  }

  /**
   * Overload without a channel index, using its own native entry point. The same null rule for
   * renderingType applies.
   */
  public void setRenderingType(NBRenderingType renderingType) {
    MediaManagerJNI.NBRenderingEngine_setRenderingType__SWIG_1(nativePtr, this, renderingType.swigValue());
  }

/**
 * 확대 비율을 설정한다.
 * @param relativeScale 확대 비율
 * @param centerX 중앙 좌표 x
 * @param centerY 중앙 좌표 y
 */
  public void setScale(float relativeScale, float centerX, float centerY) {
    MediaManagerJNI.NBRenderingEngine_setScale(nativePtr, this, relativeScale, centerX, centerY);
  }

/**
 * 현재 그려진 화면이 확대되었는지를 체크한다.
 * @return 확대가 되었는지에 대한 여부
 */
  public boolean isScaled() {
    return MediaManagerJNI.NBRenderingEngine_isScaled(nativePtr, this);
  }

/**
 * 이동 비율을 설정한다.
 * @param dx x좌표
 * @param dy y좌표
 */
  public void setTranslation(float dx, float dy) {
    MediaManagerJNI.NBRenderingEngine_setTranslation(nativePtr, this, dx, dy);
  }

/**
 * 채널을 초기화한다.
 * @param channelCount 설정할 카메라 숫자
 */
  public void initializeChannels(long channelCount) {
    MediaManagerJNI.NBRenderingEngine_initializeChannels(nativePtr, this, channelCount);
  }

/**
 * 버퍼를 삭제한다.
 */
  public void destroyBuffers() {
    MediaManagerJNI.NBRenderingEngine_destroyBuffers(nativePtr, this);
  }

/**
 * 이동/확대를 초기화한다.
 */
  public void resetTransform() {
    MediaManagerJNI.NBRenderingEngine_resetTransform(nativePtr, this);
  }

/**
 * 채널 확대가 끝났을 때 호출해주는 메소드이다.
 */
  public void onScaleFinished() {
    MediaManagerJNI.NBRenderingEngine_onScaleFinished(nativePtr, this);
  }

/**
 * 채널 이동이 끝났을 경우 호출해 주는 메소드이다.
 */
  public void onTranslationFinished() {
    MediaManagerJNI.NBRenderingEngine_onTranslationFinished(nativePtr, this);
  }

/**
 * 총 페이지 수를 반환한다.
 * @return 총 페이지 수
 */
  public long getPageCount() {
    return MediaManagerJNI.NBRenderingEngine_getPageCount(nativePtr, this);
  }

/**
 * 터치 위치에 따라서 어떤 채널이 선택되었는지를 결정한다.
 * @param x 터치된 x좌표
 * @param y 터치된 y좌표
 * @return 해당 채널의 인덱스 반환
 */
  public int getChannelIndexFromLocation(float x, float y) {
    return MediaManagerJNI.NBRenderingEngine_getChannelIndexFromLocation(nativePtr, this, x, y);
  }

/**
 * 버퍼를 생성한다.
 * @return 생성 성공 여부
 */
  public boolean createBuffers() {
    return MediaManagerJNI.NBRenderingEngine_createBuffers(nativePtr, this);
  }

/**
 * 채널 수를 변경한다.
 * @param channelCount 총 채널 카운트
 */
  public void resizeChannelCount(long channelCount) {
    MediaManagerJNI.NBRenderingEngine_resizeChannelCount(nativePtr, this, channelCount);
  }

/**
 * 채널을 뒤에 추가한다.
 */
  public void pushbackChannel() {
    MediaManagerJNI.NBRenderingEngine_pushbackChannel(nativePtr, this);
  }

/**
 * 마지막 채널을 제거한다.
 */
  public void popbackChannel() {
    MediaManagerJNI.NBRenderingEngine_popbackChannel(nativePtr, this);
  }

/**
 * 해당 카메라의 오버레이를 모두 숨긴다.
 * @param index 카메라 인덱스
 * @return 결과값
 */
  public int hideAllOverlay(int index) {
    return MediaManagerJNI.NBRenderingEngine_hideAllOverlay(nativePtr, this, index);
  }

/**
 * 채널들을 지운다.
 */
  public void clearChannels() {
    MediaManagerJNI.NBRenderingEngine_clearChannels(nativePtr, this);
  }

/**
 * 페이지당 채널 수를 리턴한다.
 * @return 페이지당 채널 수
 */
  public long getChannelCountPerPage() {
    return MediaManagerJNI.NBRenderingEngine_getChannelCountPerPage(nativePtr, this);
  }

/**
 * 페이지 스크롤 가능 여부를 반환한다.
 */
  public boolean getPageScrollEnabled() {
    return MediaManagerJNI.NBRenderingEngine_getPageScrollEnabled(nativePtr, this);
  }

/**
 * 페이지 스크롤 가능 여부를 설정한다.
 * @param isScrollable 스크롤 가능여부, true/false
 */
  public void setPageScrollEnabled(boolean isScrollable) {
    MediaManagerJNI.NBRenderingEngine_setPageScrollEnabled(nativePtr, this, isScrollable);
  }

/**
 * 페이지 순환 옵션, 마지막 페이지에서는 처음페이지로 첫 페이지에서는 마지막 페이지로 이동한다.
 * @param isPageCyclable 페이지 순환 여부
 */
  public void setPageCirculation(boolean isPageCyclable) {
    MediaManagerJNI.NBRenderingEngine_setPageCirculation(nativePtr, this, isPageCyclable);
  }

/**
 * 현재 보여지는 페이지 인덱스를 반환한다.
 * @return 페이지 인덱스
 */
  public long getVisiblePage() {
    return MediaManagerJNI.NBRenderingEngine_getVisiblePage(nativePtr, this);
  }

/**
 * 화면 크기를 설정한다.
 * @param screenWidth 화면 폭
 * @param screenHeight 화면 높이
 */
  public void setScreenSize(int screenWidth, int screenHeight) {
    MediaManagerJNI.NBRenderingEngine_setScreenSize(nativePtr, this, screenWidth, screenHeight);
  }

/**
 * 더미 채널의 배경 이미지를 설정한다.
 * @param dummyChannelNoSignalImage 더미 채널에 표시할 이미지
 */
  public void setDummyChannelBackground(NBBitmap dummyChannelNoSignalImage) {
    MediaManagerJNI.NBRenderingEngine_setDummyChannelBackground(nativePtr, this, NBBitmap.getCPtr(dummyChannelNoSignalImage), dummyChannelNoSignalImage);
  }

/**
 * message 이미지를 보여준다.
 */
  public int showMessage(int index, NBBitmap rgbData, NBOverlayLayout messageLayout) {
    // rgbData and messageLayout are each passed as pointer plus object. A null one becomes pointer
    // 0.
    return MediaManagerJNI.NBRenderingEngine_showMessage(nativePtr, this, index, NBBitmap.getCPtr(rgbData), rgbData, NBOverlayLayout.getCPtr(messageLayout), messageLayout);
  }

/**
 * message를 지운다.
 */
  public int hideMessage(int index) {
    return MediaManagerJNI.NBRenderingEngine_hideMessage(nativePtr, this, index);
  }

/**
 * 카메라의 이름을 보여준다.
 */
  public int showTitle(int index, NBBitmap rgbData, NBOverlayLayout titleLayout) {
    return MediaManagerJNI.NBRenderingEngine_showTitle(nativePtr, this, index, NBBitmap.getCPtr(rgbData), rgbData, NBOverlayLayout.getCPtr(titleLayout), titleLayout);
  }

/**
 * 카메라의 이름을 지운다.
 */
  public int hideTitle(int index) {
    return MediaManagerJNI.NBRenderingEngine_hideTitle(nativePtr, this, index);
  }

/**
 * 해당 오버레이를 숨긴다.
 */
  public int hideOverlay(int index, NBOverlayId overlayId) {
    // overlayId must not be null, because swigValue is read before the native call.
    return MediaManagerJNI.NBRenderingEngine_hideOverlay(nativePtr, this, index, overlayId.swigValue());
  }

  /**
   * Counterpart of hideOverlay for the same index and overlay id. The same null rule applies.
   */
  public int showOverlay(int index, NBOverlayId overlayId) {
    return MediaManagerJNI.NBRenderingEngine_showOverlay(nativePtr, this, index, overlayId.swigValue());
  }

/**
 * 릴레이 시간 텍스트를 표시한다.
 * @param index 표시할 카메라 인덱스
 */
  public void showRelayTimeText(int index) {
    MediaManagerJNI.NBRenderingEngine_showRelayTimeText(nativePtr, this, index);
  }

/**
 * 릴레이 시간 텍스트의 layout을 설정한다.
 */
  public void setRelayTimeTextLayout(NBOverlayLayout defaultBgLayout) {
    MediaManagerJNI.NBRenderingEngine_setRelayTimeTextLayout(nativePtr, this, NBOverlayLayout.getCPtr(defaultBgLayout), defaultBgLayout);
  }

/**
 * 릴레이 시간 텍스트를 갱신한다.
 */
  public void updateRelayTimeText(int index, String text) {
    MediaManagerJNI.NBRenderingEngine_updateRelayTimeText(nativePtr, this, index, text);
  }

/**
 * 릴레이 시간 텍스트의 정렬을 설정한다.
 */
  public void setRelayTimeTextAlignment(NBTextAlignment vertical) {
    // vertical must not be null, because swigValue is read before the native call.
    MediaManagerJNI.NBRenderingEngine_setRelayTimeTextAlignment(nativePtr, this, vertical.swigValue());
  }

/**
 * 릴레이 시간 텍스트를 숨긴다.
 */
  public void hideRelayTimeText(int index) {
    MediaManagerJNI.NBRenderingEngine_hideRelayTimeText(nativePtr, this, index);
  }

/**
 * 줌박스를 보여준다.
 */
  public int showZoomBox(int index) {
    return MediaManagerJNI.NBRenderingEngine_showZoomBox(nativePtr, this, index);
  }

/**
 * 줌박스를 지운다.
 */
  public int hideZoomBox(int index) {
    return MediaManagerJNI.NBRenderingEngine_hideZoomBox(nativePtr, this, index);
  }

  /**
   * Takes no camera index, unlike updateZoomBoxLayout. A null layout is passed as pointer 0.
   */
  public void setZoomBoxLayout(NBOverlayLayout texturePosition) {
    MediaManagerJNI.NBRenderingEngine_setZoomBoxLayout(nativePtr, this, NBOverlayLayout.getCPtr(texturePosition), texturePosition);
  }
  
  /**
   * textAlignment must not be null, because swigValue is read before the native call.
   */
  public void setZoomScaleTextLayout(NBOverlayLayout texturePosition, NBTextAlignment textAlignment) {
	    MediaManagerJNI.NBRenderingEngine_setZoomScaleTextLayout(nativePtr, this, NBOverlayLayout.getCPtr(texturePosition), texturePosition, textAlignment.swigValue());
	}

/**
 * 줌박스 색상 갱신
 * @param defaultColor 표시할 박스의 default 색
 * @param zoomBoxOnColor 표시할 박스의 on 색
 */
  public void setZoomBoxColor(NBColor defaultColor, NBColor zoomBoxOnColor) {
    MediaManagerJNI.NBRenderingEngine_setZoomBoxColor(nativePtr, this, NBColor.getCPtr(defaultColor), defaultColor, NBColor.getCPtr(zoomBoxOnColor), zoomBoxOnColor);
  }
}
