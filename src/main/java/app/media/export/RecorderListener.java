package app.media.export;

/**
 * Events of the hardware video decoder, called on its decode thread: onStart for every decoded
 * output frame, onError once for the first output after a configure or flush, onStop when the
 * decoder gives up (creation failed, too many errors or no output).
 */
public interface RecorderListener {
    void onStart();

    void onStop();

    void onError();
}
