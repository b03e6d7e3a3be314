/* Stand-in for the app's native library "mediaservice_jni" (not available here), loaded by
 * com.belnelia.media_v2.MediaService and the other media_v2 services. It rebuilds no RTSP client,
 * decoder, P2P relay or TUTK stack. What it does:
 * Devices are reached by route: a system property, set by the test, names "host:port" for a device's
 * id: "tutk.relay.<UID>" for a TUTK UID, "p2p.relay.<p2pId>" for a P2P (relay) id. An id without a
 * route cannot be reached.
 * - MediaService: an open first tries a TCP connect to the host:port of the stream URL (for a TUTK
 *   setup, of the UID's route); a refused or timed-out connect is reported as
 *   OPEN_FAILED_NETWORK_ERROR (-4), a TUTK (UID) setup without a route as
 *   OPEN_FAILED_TUTKSESSION_ERROR (-5). On success it reports
 *   event 0, the video info (H.264 640x360; MJPEG when the stream URL names "mjpeg", as the camera
 *   stand-in's address of an MJPEG profile does, this library reading no RTSP description) and audio
 *   info (G.711u 8 kHz mono), then a native thread hands frames to the Java callbacks at 10 frames a
 *   second: small valid H.264 access units (a flat gray picture, key frame with SPS/PPS every second),
 *   or for MJPEG a small baseline JPEG of a flat gray picture, when encoded output is on, I420 planes with a
 *   moving bar when decoded output is on, 100 ms of silent PCM when decoded audio is on, and
 *   statistics once a second. Timestamps are wall-clock ms for live and advance from the requested
 *   start (times the speed) for playback and backup, stopping at the range end. Pause, play with a new
 *   position or range, close and release are answered. A talk channel reports event 0 and counts the
 *   audio it is given: while it is open, the system property "talk.<host>:<port>" holds the bytes sent
 *   (from "0"); release removes it.
 *   getH2645Parameters finds the SPS/PPS (and VPS) ends at the start of a key frame.
 * - SipProxyService: a p2pId with a route opens (any other fails, FAIL_UNKNOWN) and stays alive until
 *   closed or released; its device info names the route's port as HTTP (HTTPS 443, RTSP 554), and
 *   each local server started for it listens on 127.0.0.1:<localPort> and relays every connection,
 *   as plain TCP, to the route's host at the device port it was given.
 * - TutkService: a routed UID gets a session, and each request is passed as plain HTTP (digest auth
 *   answered) to that device; any other UID gets no session (false).
 * - S1EasyConnService: no connection can be made (9005).
 * - HttpService: every request is answered NETWORK_ERROR on the calling thread. */
#define _GNU_SOURCE
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <fcntl.h>
#include <errno.h>
#include <poll.h>
#include <netdb.h>
#include <sys/socket.h>
#include <netinet/in.h>

#define W 640
#define H 360
#define FPS 10
#define GOP 10

static JavaVM *jvm;
static jfieldID fidContext;
static jmethodID midEvent, midVideoInfo, midAudioInfo, midEncoded, midDecoded, midAudio, midStats;
static jmethodID midHttpResponse;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) reserved;
    jvm = vm;
    return JNI_VERSION_1_6;
}

/* ---------- helpers ---------- */

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static void copy_jstring(JNIEnv *env, jstring s, char *out, size_t size) {
    out[0] = 0;
    if (s == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (c == NULL) return;
    snprintf(out, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

/* "scheme://[user@]host[:port][/path]" -> host and port (554 for rtsp, 443 for https, else 80). */
static void parse_url(const char *url, char *host, size_t size, int *port) {
    const char *p = strstr(url, "://");
    *port = strncmp(url, "https", 5) == 0 ? 443 : strncmp(url, "rtsp", 4) == 0 ? 554 : 80;
    p = p ? p + 3 : url;
    const char *end = p + strcspn(p, "/?");
    const char *at = memchr(p, '@', end - p);
    if (at) p = at + 1;
    const char *colon = memchr(p, ':', end - p);
    size_t len = (colon ? colon : end) - p;
    if (len >= size) len = size - 1;
    memcpy(host, p, len);
    host[len] = 0;
    if (colon) *port = atoi(colon + 1);
}

/* TCP connect to host:port within timeout_ms; returns the socket or -1. */
static int tcp_connect(const char *host, int port, int timeout_ms) {
    char service[16];
    struct addrinfo hints = {0}, *res = NULL, *ai;
    int fd = -1;
    if (host[0] == 0) return -1;
    snprintf(service, sizeof service, "%d", port);
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, service, &hints, &res) != 0) return -1;
    for (ai = res; ai != NULL; ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd < 0) continue;
        int flags = fcntl(fd, F_GETFL, 0);
        fcntl(fd, F_SETFL, flags | O_NONBLOCK);
        int rc = connect(fd, ai->ai_addr, ai->ai_addrlen);
        if (rc != 0 && errno == EINPROGRESS) {
            struct pollfd pfd = {fd, POLLOUT, 0};
            int err = 0;
            socklen_t len = sizeof err;
            rc = (poll(&pfd, 1, timeout_ms) == 1 && getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len) == 0 && err == 0) ? 0 : -1;
        }
        if (rc == 0) {
            fcntl(fd, F_SETFL, flags);
            break;
        }
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

/* The route of a device id is the system property prefix + id (e.g. "tutk.relay.<UID>", "p2p.relay.<p2pId>")
 * = "host:port", set by the test; without one the device cannot be reached. */
static int relay_route(JNIEnv *env, const char *prefix, jstring jid, char *host, size_t size, int *port) {
    char key[160], value[300];
    size_t n = strlen(prefix);
    snprintf(key, sizeof key, "%s", prefix);
    copy_jstring(env, jid, key + n, sizeof key - n);
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jstring v = (*env)->CallStaticObjectMethod(env, sys, (*env)->GetStaticMethodID(env, sys, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;"), (*env)->NewStringUTF(env, key));
    copy_jstring(env, v, value, sizeof value);
    if (value[0] == 0) return 0;
    parse_url(value, host, size, port);
    return 1;
}

/* "yyyyMMddTHHmmss[Z]" (UTC) -> epoch ms, 0 when it does not parse. */
static long long parse_range(JNIEnv *env, jstring s) {
    char text[64];
    struct tm tm = {0};
    copy_jstring(env, s, text, sizeof text);
    if (sscanf(text, "%4d%2d%2dT%2d%2d%2d", &tm.tm_year, &tm.tm_mon, &tm.tm_mday, &tm.tm_hour, &tm.tm_min, &tm.tm_sec) != 6) return 0;
    tm.tm_year -= 1900;
    tm.tm_mon -= 1;
    return (long long) timegm(&tm) * 1000;
}

static void check_exception(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

/* ---------- a tiny H.264 writer: flat gray pictures, I_16x16 DC key frames and P_Skip frames ---------- */

typedef struct { unsigned char buf[4096]; int len; int nbits; unsigned cur; } Bits;

static void put_bits(Bits *b, unsigned value, int n) {
    while (n-- > 0) {
        b->cur = (b->cur << 1) | ((value >> n) & 1);
        if (++b->nbits == 8) { b->buf[b->len++] = (unsigned char) b->cur; b->nbits = 0; b->cur = 0; }
    }
}

static void put_ue(Bits *b, unsigned v) {
    int len = 0;
    unsigned x = v + 1;
    while ((x >> len) > 1) len++;
    put_bits(b, 0, len);
    put_bits(b, x, len + 1);
}

static void put_trailing(Bits *b) {
    put_bits(b, 1, 1);
    while (b->nbits) put_bits(b, 0, 1);
}

/* Appends start code, NAL header and the RBSP with emulation prevention. */
static int put_nal(unsigned char *out, int pos, int header, const Bits *b) {
    int zeros = 0;
    out[pos++] = 0; out[pos++] = 0; out[pos++] = 0; out[pos++] = 1;
    out[pos++] = (unsigned char) header;
    for (int i = 0; i < b->len; i++) {
        if (zeros >= 2 && b->buf[i] <= 3) { out[pos++] = 3; zeros = 0; }
        out[pos++] = b->buf[i];
        zeros = b->buf[i] == 0 ? zeros + 1 : 0;
    }
    return pos;
}

static int build_access_unit(unsigned char *out, unsigned frame) {
    int pos = 0, key = frame % GOP == 0, mbs = (W / 16) * ((H + 15) / 16);
    Bits b;
    if (key) {
        memset(&b, 0, sizeof b);                       /* SPS: baseline, POC type 2, cropped to H */
        put_bits(&b, 66, 8); put_bits(&b, 0xC0, 8); put_bits(&b, 30, 8);
        put_ue(&b, 0); put_ue(&b, 0); put_ue(&b, 2); put_ue(&b, 1); put_bits(&b, 0, 1);
        put_ue(&b, W / 16 - 1); put_ue(&b, (H + 15) / 16 - 1);
        put_bits(&b, 1, 1); put_bits(&b, 1, 1);
        put_bits(&b, 1, 1); put_ue(&b, 0); put_ue(&b, 0); put_ue(&b, 0); put_ue(&b, ((H + 15) / 16 * 16 - H) / 2);
        put_bits(&b, 0, 1); put_trailing(&b);
        pos = put_nal(out, pos, 0x67, &b);
        memset(&b, 0, sizeof b);                       /* PPS: CAVLC, one reference */
        put_ue(&b, 0); put_ue(&b, 0); put_bits(&b, 0, 2); put_ue(&b, 0); put_ue(&b, 0); put_ue(&b, 0);
        put_bits(&b, 0, 3); put_ue(&b, 0); put_ue(&b, 0); put_ue(&b, 0); put_bits(&b, 0, 3);
        put_trailing(&b);
        pos = put_nal(out, pos, 0x68, &b);
        memset(&b, 0, sizeof b);                       /* IDR slice: every macroblock I_16x16 DC, no residual */
        put_ue(&b, 0); put_ue(&b, 7); put_ue(&b, 0); put_bits(&b, 0, 4); put_ue(&b, 0);
        put_bits(&b, 0, 2); put_ue(&b, 0);
        for (int i = 0; i < mbs; i++) put_bits(&b, 0x27, 8);
        put_trailing(&b);
        return put_nal(out, pos, 0x65, &b);
    }
    memset(&b, 0, sizeof b);                           /* P slice: every macroblock skipped */
    put_ue(&b, 0); put_ue(&b, 5); put_ue(&b, 0); put_bits(&b, frame % GOP, 4);
    put_bits(&b, 0, 3); put_ue(&b, 0); put_ue(&b, (unsigned) mbs);
    put_trailing(&b);
    return put_nal(out, pos, 0x41, &b);
}

/* A baseline grayscale JPEG of a flat mid-gray W x H picture: every 8x8 block has DC difference 0 and
 * no AC, coded with one-symbol Huffman tables as the bits "0" (DC category 0) and "0" (end of block). */
static int build_jpeg(unsigned char *out) {
    static const unsigned char head[] = {0xFF, 0xD8, 0xFF, 0xDB, 0, 67, 0},
        sof[] = {0xFF, 0xC0, 0, 11, 8, H >> 8, H & 255, W >> 8, W & 255, 1, 1, 0x11, 0},
        dht[] = {0xFF, 0xC4, 0, 38, 0x00, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                 0x10, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        sos[] = {0xFF, 0xDA, 0, 8, 1, 1, 0x00, 0, 63, 0};
    int pos = 0, bits = (W / 8) * (H / 8) * 2;
    memcpy(out, head, sizeof head); pos += sizeof head;
    memset(out + pos, 1, 64); pos += 64;                /* quantization table: all 1 */
    memcpy(out + pos, sof, sizeof sof); pos += sizeof sof;
    memcpy(out + pos, dht, sizeof dht); pos += sizeof dht;
    memcpy(out + pos, sos, sizeof sos); pos += sizeof sos;
    memset(out + pos, 0, bits / 8); pos += bits / 8;
    out[pos++] = 0xFF; out[pos++] = 0xD9;
    return pos;
}

/* ---------- MediaService ---------- */

/* The open talk channel (one at a time): its system property and the bytes sent on it. */
static pthread_mutex_t talk_lock = PTHREAD_MUTEX_INITIALIZER;
static char talk_key[300];
static long long talk_bytes;

static void set_property(JNIEnv *env, const char *key, const char *value) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    if (value) (*env)->CallStaticObjectMethod(env, sys, (*env)->GetStaticMethodID(env, sys, "setProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;"), (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, value));
    else (*env)->CallStaticObjectMethod(env, sys, (*env)->GetStaticMethodID(env, sys, "clearProperty",
            "(Ljava/lang/String;)Ljava/lang/String;"), (*env)->NewStringUTF(env, key));
}

typedef struct {
    jobject self;
    pthread_mutex_t lock;
    pthread_t thread;
    int thread_alive, joinable, joining, running, detach_on_exit, free_on_exit;
    int tutk, talk, codec;
    char host[256];
    int port;
    int encoded_on, decoded_on, audio_on, stats_on, paused, live;
    float speed;
    long long pos_ms, end_ms;
} Ctx;

static Ctx *get_ctx(JNIEnv *env, jobject thiz) {
    return (Ctx *) (intptr_t) (*env)->GetLongField(env, thiz, fidContext);
}

static Ctx *ensure_ctx(JNIEnv *env, jobject thiz) {
    Ctx *c = get_ctx(env, thiz);
    if (c == NULL) {
        c = calloc(1, sizeof *c);
        pthread_mutex_init(&c->lock, NULL);
        c->self = (*env)->NewGlobalRef(env, thiz);
        c->speed = 1.0f;
        c->codec = 2;
        (*env)->SetLongField(env, thiz, fidContext, (jlong) (intptr_t) c);
    }
    return c;
}

static void free_ctx(JNIEnv *env, Ctx *c) {
    (*env)->DeleteGlobalRef(env, c->self);
    pthread_mutex_destroy(&c->lock);
    free(c);
}

/* Stops the stream thread. Called from the stream thread itself (inside a callback) it only asks
 * the loop to end; the thread then detaches itself. */
static void stop_thread(Ctx *c) {
    pthread_mutex_lock(&c->lock);
    c->running = 0;
    if (c->thread_alive && pthread_equal(c->thread, pthread_self())) {
        if (!c->joining) c->detach_on_exit = 1;
        pthread_mutex_unlock(&c->lock);
        return;
    }
    if (c->joinable) {
        c->joining = 1;
        pthread_mutex_unlock(&c->lock);
        pthread_join(c->thread, NULL);
        pthread_mutex_lock(&c->lock);
        c->joinable = 0;
        c->joining = 0;
    }
    pthread_mutex_unlock(&c->lock);
}

static void *stream_main(void *arg) {
    Ctx *c = arg;
    JNIEnv *env;
    unsigned frame = 0;
    long long sent_bytes = 0;
    (*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, NULL);

    int code = 0;
    if (c->tutk) {
        code = -5;
    } else {
        int fd = tcp_connect(c->host, c->port, 3000);
        if (fd < 0) code = -4; else close(fd);
    }
    if (code == 0 && c->talk) {
        pthread_mutex_lock(&talk_lock);
        snprintf(talk_key, sizeof talk_key, "talk.%s:%d", c->host, c->port);
        talk_bytes = 0;
        set_property(env, talk_key, "0");
        pthread_mutex_unlock(&talk_lock);
    }
    (*env)->CallVoidMethod(env, c->self, midEvent, code);
    check_exception(env);

    if (code == 0 && !c->talk) {
        (*env)->CallVoidMethod(env, c->self, midVideoInfo, c->codec, W, H, JNI_FALSE, FPS, 2048);
        check_exception(env);
        (*env)->CallVoidMethod(env, c->self, midAudioInfo, 8000, 1, 1, 1, 800);
        check_exception(env);
    }
    jbyteArray y = (*env)->NewByteArray(env, W * H);
    jbyteArray u = (*env)->NewByteArray(env, W * H / 4);
    jbyteArray v = (*env)->NewByteArray(env, W * H / 4);
    jbyteArray pcm = (*env)->NewByteArray(env, 8000 * 2 / FPS);
    unsigned char *plane = malloc(W * H);
    unsigned char au[8192];
    int mjpeg = c->codec == 3;
    memset(plane, 128, W * H / 4);
    (*env)->SetByteArrayRegion(env, u, 0, W * H / 4, (jbyte *) plane);
    (*env)->SetByteArrayRegion(env, v, 0, W * H / 4, (jbyte *) plane);

    while (code == 0) {
        usleep(1000000 / FPS);
        pthread_mutex_lock(&c->lock);
        int running = c->running, paused = c->paused, talk = c->talk;
        int enc = c->encoded_on, dec = c->decoded_on, aud = c->audio_on, stats = c->stats_on;
        long long ts;
        int ended = 0;
        if (c->live) {
            ts = now_ms();
        } else {
            ts = c->pos_ms;
            ended = c->end_ms > 0 && ts > c->end_ms;
            if (!paused && !ended) c->pos_ms += (long long) (1000 / FPS * c->speed);
        }
        pthread_mutex_unlock(&c->lock);
        if (!running) break;
        if (paused || talk || ended) continue;

        if (enc) {
            int n = mjpeg ? build_jpeg(au) : build_access_unit(au, frame), key = mjpeg || frame % GOP == 0;
            jbyteArray data = (*env)->NewByteArray(env, n);
            (*env)->SetByteArrayRegion(env, data, 0, n, (jbyte *) au);
            (*env)->CallVoidMethod(env, c->self, midEncoded, (jlong) ts, (jlong) ts, (jlong) ts,
                                   key, key ? JNI_TRUE : JNI_FALSE, W, H, c->codec, data);
            check_exception(env);
            (*env)->DeleteLocalRef(env, data);
            sent_bytes += n;
        }
        if (dec) {
            int bar = (frame * 8) % W;
            for (int row = 0; row < H; row++) {
                memset(plane + row * W, 80, W);
                memset(plane + row * W + bar, 235, bar + 16 <= W ? 16 : W - bar);
            }
            (*env)->SetByteArrayRegion(env, y, 0, W * H, (jbyte *) plane);
            (*env)->CallVoidMethod(env, c->self, midDecoded, (jlong) ts, W, H, JNI_FALSE, 3, W * H, y, u, v);
            check_exception(env);
        }
        if (aud) {
            (*env)->CallVoidMethod(env, c->self, midAudio, (jlong) ts, 8000, 1, 1, 1, 8000 * 2 / FPS, pcm);
            check_exception(env);
        }
        frame++;
        if (stats && frame % FPS == 0) {
            (*env)->CallVoidMethod(env, c->self, midStats, (jfloat) (sent_bytes * 8 / 1000.0), (jfloat) FPS, (jfloat) 0, (jint) frame, JNI_FALSE);
            check_exception(env);
            sent_bytes = 0;
        }
    }
    free(plane);

    pthread_mutex_lock(&c->lock);
    c->thread_alive = 0;
    int detach = c->detach_on_exit, release = c->free_on_exit;
    if (detach) c->joinable = 0;
    pthread_mutex_unlock(&c->lock);
    if (detach) pthread_detach(pthread_self());
    if (release) free_ctx(env, c);
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

static void start_stream(Ctx *c) {
    stop_thread(c);
    pthread_mutex_lock(&c->lock);
    c->running = 1;
    c->paused = 0;
    c->detach_on_exit = 0;
    c->thread_alive = 1;
    c->joinable = 1;
    pthread_create(&c->thread, NULL, stream_main, c);
    pthread_mutex_unlock(&c->lock);
}

#define MS(name) Java_com_belnelia_media_1v2_MediaService_native_1##name

JNIEXPORT void JNICALL MS(init)(JNIEnv *env, jclass cls) {
    fidContext = (*env)->GetFieldID(env, cls, "mNativeContext", "J");
    midEvent = (*env)->GetMethodID(env, cls, "onEventFromNative", "(I)V");
    midVideoInfo = (*env)->GetMethodID(env, cls, "onVideoInfoFromNative", "(IIIZII)V");
    midAudioInfo = (*env)->GetMethodID(env, cls, "onAudioInfoFromNative", "(IIIII)V");
    midEncoded = (*env)->GetMethodID(env, cls, "onEncodedVideoFromNative", "(JJJIZIII[B)V");
    midDecoded = (*env)->GetMethodID(env, cls, "onDecodedVideoFromNative", "(JIIZII[B[B[B)V");
    midAudio = (*env)->GetMethodID(env, cls, "onDecodedAudioFromNative", "(JIIIII[B)V");
    midStats = (*env)->GetMethodID(env, cls, "onVideoStatisticsFromNative", "(FFFIZ)V");
}

JNIEXPORT void JNICALL MS(setup)(JNIEnv *env, jobject thiz, jint method, jint playType, jstring host,
                                 jstring user, jstring pass, jboolean audio, jboolean video,
                                 jboolean meta, jboolean event, jboolean nativeEvent) {
    (void) method; (void) playType; (void) user; (void) pass; (void) audio; (void) video; (void) meta; (void) event; (void) nativeEvent;
    char url[1024];
    Ctx *c = ensure_ctx(env, thiz);
    copy_jstring(env, host, url, sizeof url);
    parse_url(url, c->host, sizeof c->host, &c->port);
    c->codec = strcasestr(url, "mjpeg") ? 3 : 2;
    c->tutk = 0;
    c->talk = 0;
}

JNIEXPORT void JNICALL MS(tutk_1setup)(JNIEnv *env, jobject thiz, jstring did, jint channel, jstring user,
                                       jstring pass, jstring token, jboolean audio, jboolean video,
                                       jboolean meta, jboolean event) {
    (void) channel; (void) user; (void) pass; (void) token; (void) audio; (void) video; (void) meta; (void) event;
    Ctx *c = ensure_ctx(env, thiz);
    c->tutk = !relay_route(env, "tutk.relay.", did, c->host, sizeof c->host, &c->port);
    c->talk = 0;
}

JNIEXPORT void JNICALL MS(talk_1setup)(JNIEnv *env, jobject thiz, jint method, jboolean enable, jstring host,
                                       jstring user, jstring pass) {
    (void) method; (void) enable; (void) user; (void) pass;
    char url[1024];
    Ctx *c = ensure_ctx(env, thiz);
    copy_jstring(env, host, url, sizeof url);
    parse_url(url, c->host, sizeof c->host, &c->port);
    c->tutk = 0;
    c->talk = 1;
}

JNIEXPORT void JNICALL MS(tutk_1talk_1setup)(JNIEnv *env, jobject thiz, jstring did, jstring user, jstring pass, jstring token) {
    (void) user; (void) pass; (void) token;
    Ctx *c = ensure_ctx(env, thiz);
    c->tutk = !relay_route(env, "tutk.relay.", did, c->host, sizeof c->host, &c->port);
    c->talk = 1;
}
JNIEXPORT void JNICALL MS(talk_1send_1data)(JNIEnv *env, jobject thiz, jbyteArray data) {
    char count[32];
    (void) thiz;
    pthread_mutex_lock(&talk_lock);
    if (talk_key[0] && data != NULL) {
        talk_bytes += (*env)->GetArrayLength(env, data);
        snprintf(count, sizeof count, "%lld", talk_bytes);
        set_property(env, talk_key, count);
    }
    pthread_mutex_unlock(&talk_lock);
}

JNIEXPORT void JNICALL MS(open)(JNIEnv *env, jobject thiz, jlong start, jlong end, jboolean live, jfloat speed,
                                jint maxStreamCount, jboolean scanAudioSilence) {
    (void) maxStreamCount; (void) scanAudioSilence;
    Ctx *c = get_ctx(env, thiz);
    if (c == NULL) return;
    stop_thread(c);
    c->live = live;
    c->speed = speed;
    c->pos_ms = live ? 0 : start * 1000;
    c->end_ms = live ? 0 : end * 1000;
    start_stream(c);
}

JNIEXPORT void JNICALL MS(open_1dvr)(JNIEnv *env, jobject thiz, jstring start, jstring end, jint maxStreamCount,
                                     jboolean live, jfloat speed, jboolean scanAudioSilence) {
    (void) maxStreamCount; (void) scanAudioSilence;
    Ctx *c = get_ctx(env, thiz);
    if (c == NULL) return;
    stop_thread(c);
    c->live = 0;
    (void) live;
    c->speed = speed;
    c->pos_ms = parse_range(env, start);
    c->end_ms = parse_range(env, end);
    start_stream(c);
}

JNIEXPORT void JNICALL MS(control)(JNIEnv *env, jobject thiz, jint method, jfloat speed, jlong range,
                                   jint maxStreamCount, jboolean scanAudioSilence) {
    (void) maxStreamCount; (void) scanAudioSilence;
    Ctx *c = get_ctx(env, thiz);
    if (c == NULL) return;
    pthread_mutex_lock(&c->lock);
    c->paused = method == 0;
    if (method == 1) {
        c->speed = speed;
        if (range > 0) c->pos_ms = range * 1000;
    }
    pthread_mutex_unlock(&c->lock);
}

JNIEXPORT void JNICALL MS(control_1dvr)(JNIEnv *env, jobject thiz, jint method, jfloat speed, jstring start,
                                        jstring end, jint maxStreamCount, jboolean scanAudioSilence) {
    (void) maxStreamCount; (void) scanAudioSilence;
    Ctx *c = get_ctx(env, thiz);
    if (c == NULL) return;
    long long s = parse_range(env, start), e = parse_range(env, end);
    pthread_mutex_lock(&c->lock);
    c->paused = method == 0;
    if (method == 1) {
        c->speed = speed;
        if (s > 0) c->pos_ms = s;
        c->end_ms = e;
    }
    pthread_mutex_unlock(&c->lock);
}

JNIEXPORT void JNICALL MS(close)(JNIEnv *env, jobject thiz) {
    Ctx *c = get_ctx(env, thiz);
    if (c != NULL) stop_thread(c);
}

JNIEXPORT void JNICALL MS(release)(JNIEnv *env, jobject thiz) {
    Ctx *c = get_ctx(env, thiz);
    if (c == NULL) return;
    (*env)->SetLongField(env, thiz, fidContext, 0);
    stop_thread(c);
    pthread_mutex_lock(&talk_lock);
    if (c->talk && talk_key[0]) {
        set_property(env, talk_key, NULL);
        talk_key[0] = 0;
    }
    pthread_mutex_unlock(&talk_lock);
    pthread_mutex_lock(&c->lock);
    int alive = c->thread_alive;
    if (alive) c->free_on_exit = 1;
    pthread_mutex_unlock(&c->lock);
    if (!alive) free_ctx(env, c);
}

#define MS_FLAG(name, field) \
    JNIEXPORT void JNICALL MS(name)(JNIEnv *env, jobject thiz, jboolean on) { \
        Ctx *c = ensure_ctx(env, thiz); \
        pthread_mutex_lock(&c->lock); c->field = on; pthread_mutex_unlock(&c->lock); }

MS_FLAG(setEncodedVideoOnOff, encoded_on)
MS_FLAG(setDecodedAudioOnOff, audio_on)
MS_FLAG(setVideoStatistisOnOff, stats_on)

JNIEXPORT void JNICALL MS(setDecodedVideoOnOff)(JNIEnv *env, jobject thiz, jboolean on, jboolean iframeOnly) {
    (void) iframeOnly;
    Ctx *c = ensure_ctx(env, thiz);
    pthread_mutex_lock(&c->lock);
    c->decoded_on = on;
    pthread_mutex_unlock(&c->lock);
}
JNIEXPORT void JNICALL MS(setDecodedOutputScale)(JNIEnv *env, jobject thiz, jfloat scale, jint width, jint height) { (void) env; (void) thiz; (void) scale; (void) width; (void) height; }
JNIEXPORT void JNICALL MS(setDecodedOutputSize)(JNIEnv *env, jobject thiz, jboolean keep, jint width, jint height) { (void) env; (void) thiz; (void) keep; (void) width; (void) height; }
JNIEXPORT void JNICALL MS(setSingleVideoOutputBuffer)(JNIEnv *env, jobject thiz, jboolean use) { (void) env; (void) thiz; (void) use; }

/* Walks the Annex-B NAL units from the start of data and records where the leading parameter
 * sets end: VPS/SPS/PPS for H.265 (codec 1), SPS/PPS for H.264 (codec 2). */
JNIEXPORT jboolean JNICALL MS(getH2645Parameters)(JNIEnv *env, jclass cls, jint codec, jbyteArray frame, jobject response) {
    (void) cls;
    if (frame == NULL || response == NULL || (codec != 1 && codec != 2)) return JNI_FALSE;
    jsize n = (*env)->GetArrayLength(env, frame);
    jbyte *d = (*env)->GetByteArrayElements(env, frame, NULL);
    int vps = 0, sps = 0, pps = 0, i = 0;
    while (i + 3 < n) {
        if (!(d[i] == 0 && d[i + 1] == 0 && (d[i + 2] == 1 || (d[i + 2] == 0 && d[i + 3] == 1)))) { i++; continue; }
        int hdr = i + (d[i + 2] == 1 ? 3 : 4), next = hdr + 1;
        while (next + 2 < n && !(d[next] == 0 && d[next + 1] == 0 && (d[next + 2] == 1 || (d[next + 2] == 0 && next + 3 < n && d[next + 3] == 1)))) next++;
        if (next + 2 >= n) next = n;
        int type = codec == 2 ? (d[hdr] & 0x1f) : ((d[hdr] >> 1) & 0x3f);
        if (codec == 2 ? type == 7 : type == 33) sps = next;
        else if (codec == 2 ? type == 8 : type == 34) pps = next;
        else if (codec == 1 && type == 32) vps = next;
        else break;
        i = next;
    }
    (*env)->ReleaseByteArrayElements(env, frame, d, JNI_ABORT);
    if (sps == 0 || pps == 0 || (codec == 1 && vps == 0)) return JNI_FALSE;
    jclass rc = (*env)->GetObjectClass(env, response);
    (*env)->SetIntField(env, response, (*env)->GetFieldID(env, rc, "vpsPosition", "I"), vps);
    (*env)->SetIntField(env, response, (*env)->GetFieldID(env, rc, "spsPosition", "I"), sps);
    (*env)->SetIntField(env, response, (*env)->GetFieldID(env, rc, "ppsPosition", "I"), pps);
    return JNI_TRUE;
}

/* ---------- SipProxyService: proxies are named by p2pId; each local server is a TCP relay ---------- */

#define MAX_PROXIES 64
#define MAX_SERVERS 8
typedef struct { char id[128], host[256]; int port, nservers, servers[MAX_SERVERS]; } Proxy;
static Proxy proxies[MAX_PROXIES];
static pthread_mutex_t proxy_lock = PTHREAD_MUTEX_INITIALIZER;

/* One relayed connection, or (fd a listening socket) the template its accept thread copies. */
typedef struct { int fd; char host[256]; int port; } Relay;

static Proxy *proxy_find(const char *id) {
    for (int i = 0; i < MAX_PROXIES; i++) if (proxies[i].id[0] && strcmp(proxies[i].id, id) == 0) return &proxies[i];
    return NULL;
}

/* Stops listening on the proxy's local ports (each accept thread then closes its socket) and forgets it. */
static void proxy_drop(Proxy *p) {
    for (int i = 0; i < p->nservers; i++) shutdown(p->servers[i], SHUT_RDWR);
    memset(p, 0, sizeof *p);
}

static void proxy_close(JNIEnv *env, jstring jid) {
    char id[128];
    copy_jstring(env, jid, id, sizeof id);
    pthread_mutex_lock(&proxy_lock);
    Proxy *p = proxy_find(id);
    if (p) proxy_drop(p);
    pthread_mutex_unlock(&proxy_lock);
}

/* The relay target's port of an open proxy (its host copied to host when given), or 0. */
static int proxy_target(JNIEnv *env, jstring jid, char *host) {
    char id[128];
    copy_jstring(env, jid, id, sizeof id);
    pthread_mutex_lock(&proxy_lock);
    Proxy *p = proxy_find(id);
    int port = p ? p->port : 0;
    if (p && host) strcpy(host, p->host);
    pthread_mutex_unlock(&proxy_lock);
    return port;
}

/* Copies bytes both ways until both sides have finished; an end of input is passed on as a half-close. */
static void *relay_conn(void *arg) {
    Relay *r = arg;
    int fds[2] = {r->fd, tcp_connect(r->host, r->port, 5000)}, open[2] = {1, 1};
    char buf[16384];
    while (fds[1] >= 0 && (open[0] || open[1])) {
        struct pollfd pfd[2] = {{open[0] ? fds[0] : -1, POLLIN, 0}, {open[1] ? fds[1] : -1, POLLIN, 0}};
        if (poll(pfd, 2, -1) < 0 && errno != EINTR) break;
        for (int i = 0; i < 2; i++) {
            if (!open[i] || !pfd[i].revents) continue;
            ssize_t n = read(fds[i], buf, sizeof buf), sent = 0;
            if (n <= 0) { open[i] = 0; shutdown(fds[1 - i], SHUT_WR); continue; }
            while (sent < n) {
                ssize_t m = send(fds[1 - i], buf + sent, n - sent, MSG_NOSIGNAL);
                if (m <= 0) { open[0] = open[1] = 0; break; }
                sent += m;
            }
        }
    }
    close(fds[0]);
    if (fds[1] >= 0) close(fds[1]);
    free(r);
    return NULL;
}

/* Accepts on the local port until proxy_drop shuts it down, relaying each connection on its own thread. */
static void *relay_accept(void *arg) {
    Relay *l = arg;
    pthread_t t;
    for (;;) {
        int fd = accept(l->fd, NULL, NULL);
        if (fd < 0) {
            if (errno == EINVAL || errno == EBADF) break;
            usleep(10000);
            continue;
        }
        Relay *r = malloc(sizeof *r);
        *r = *l;
        r->fd = fd;
        if (pthread_create(&t, NULL, relay_conn, r) == 0) pthread_detach(t); else { close(fd); free(r); }
    }
    close(l->fd);
    free(l);
    return NULL;
}

#define SIP(name) Java_com_belnelia_media_1v2_SipProxyService_native_1##name

JNIEXPORT jint JNICALL SIP(getConnectedType)(JNIEnv *env, jclass cls, jstring id) { (void) cls; return proxy_target(env, id, NULL) ? 1 : 0; }

/* The device's ports as the proxy reports them: HTTP the route's port, HTTPS and RTSP the usual ones. */
JNIEXPORT jstring JNICALL SIP(getDeviceInfo)(JNIEnv *env, jclass cls, jstring id) {
    char info[160] = "";
    int port = proxy_target(env, id, NULL);
    (void) cls;
    if (port) snprintf(info, sizeof info, "{\"GarbevanServer\":{\"HTTP\":%d,\"HTTPS\":443},\"MediaServer\":{\"RTSP\":{\"TCP\":554}}}", port);
    return (*env)->NewStringUTF(env, info);
}

JNIEXPORT void JNICALL SIP(release)(JNIEnv *env, jclass cls, jstring id) {
    (void) cls;
    proxy_close(env, id);
}

JNIEXPORT void JNICALL SIP(releaseAll)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    pthread_mutex_lock(&proxy_lock);
    for (int i = 0; i < MAX_PROXIES; i++) if (proxies[i].id[0]) proxy_drop(&proxies[i]);
    pthread_mutex_unlock(&proxy_lock);
}
JNIEXPORT void JNICALL SIP(setLog)(JNIEnv *env, jclass cls, jboolean enable) { (void) env; (void) cls; (void) enable; }
JNIEXPORT void JNICALL SIP(setup)(JNIEnv *env, jclass cls, jstring id, jstring sip) { (void) env; (void) cls; (void) id; (void) sip; }

JNIEXPORT void JNICALL SIP(sipProxyClose)(JNIEnv *env, jclass cls, jstring id) {
    (void) cls;
    proxy_close(env, id);
}
JNIEXPORT jboolean JNICALL SIP(sipProxyIsAlive)(JNIEnv *env, jclass cls, jstring id) { (void) cls; return proxy_target(env, id, NULL) ? JNI_TRUE : JNI_FALSE; }

/* Opens when the p2pId has a route ("p2p.relay.<p2pId>"), else fails as an unreachable device does (FAIL_UNKNOWN). */
JNIEXPORT jint JNICALL SIP(sipProxyOpen)(JNIEnv *env, jclass cls, jstring id, jstring a, jstring b, jstring c2,
                                         jstring d, jstring e, jstring f, jstring g, jstring h, jstring i,
                                         jboolean p2pFirst, jboolean ssl) {
    (void) cls; (void) a; (void) b; (void) c2; (void) d; (void) e; (void) f; (void) g; (void) h; (void) i; (void) p2pFirst; (void) ssl;
    char key[128], host[256];
    int port;
    if (!relay_route(env, "p2p.relay.", id, host, sizeof host, &port)) return 2;
    copy_jstring(env, id, key, sizeof key);
    pthread_mutex_lock(&proxy_lock);
    Proxy *p = proxy_find(key);
    for (int n = 0; p == NULL && n < MAX_PROXIES; n++) if (!proxies[n].id[0]) p = &proxies[n];
    if (p) {
        if (p->id[0]) proxy_drop(p);
        snprintf(p->id, sizeof p->id, "%s", key);
        snprintf(p->host, sizeof p->host, "%s", host);
        p->port = port;
    }
    pthread_mutex_unlock(&proxy_lock);
    return p ? 0 : 2;
}

/* Listens on 127.0.0.1:localPort and relays each connection to the route's host at remotePort. */
JNIEXPORT jboolean JNICALL SIP(sipProxyStartServer)(JNIEnv *env, jclass cls, jstring id, jint localPort, jint remotePort) {
    Relay *l = malloc(sizeof *l);
    struct sockaddr_in addr = {0};
    int one = 1;
    pthread_t t;
    (void) cls;
    if (!proxy_target(env, id, l->host)) { free(l); return JNI_FALSE; }
    l->port = remotePort;
    l->fd = socket(AF_INET, SOCK_STREAM, 0);
    addr.sin_family = AF_INET;
    addr.sin_port = htons((uint16_t) localPort);
    addr.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    setsockopt(l->fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    if (bind(l->fd, (struct sockaddr *) &addr, sizeof addr) != 0 || listen(l->fd, 16) != 0) {
        close(l->fd);
        free(l);
        return JNI_FALSE;
    }
    char key[128];
    copy_jstring(env, id, key, sizeof key);
    pthread_mutex_lock(&proxy_lock);
    Proxy *p = proxy_find(key);
    int fd = l->fd, kept = p && p->nservers < MAX_SERVERS && pthread_create(&t, NULL, relay_accept, l) == 0;
    if (kept) { p->servers[p->nservers++] = fd; pthread_detach(t); }
    pthread_mutex_unlock(&proxy_lock);
    if (!kept) { close(fd); free(l); }
    return kept ? JNI_TRUE : JNI_FALSE;
}

/* ---------- TutkService: a UID routed by the test is relayed to a loopback device; others fail ---------- */

#define TUTK(name) Java_com_belnelia_media_1v2_TutkService_native_1##name

/* Hex MD5 of text, through the JVM's MessageDigest. */
static void md5_hex(JNIEnv *env, const char *text, char out[33]) {
    jclass md = (*env)->FindClass(env, "java/security/MessageDigest");
    jobject d = (*env)->CallStaticObjectMethod(env, md, (*env)->GetStaticMethodID(env, md, "getInstance",
            "(Ljava/lang/String;)Ljava/security/MessageDigest;"), (*env)->NewStringUTF(env, "MD5"));
    jbyteArray in = (*env)->NewByteArray(env, (jsize) strlen(text));
    (*env)->SetByteArrayRegion(env, in, 0, (jsize) strlen(text), (const jbyte *) text);
    jbyteArray h = (*env)->CallObjectMethod(env, d, (*env)->GetMethodID(env, md, "digest", "([B)[B"), in);
    jbyte b[16];
    (*env)->GetByteArrayRegion(env, h, 0, 16, b);
    for (int i = 0; i < 16; i++) sprintf(out + 2 * i, "%02x", (unsigned char) b[i]);
}

/* The quoted value of name="..." in a header line, or "". */
static void header_param(const char *hdr, const char *name, char *out, size_t size) {
    char key[32];
    snprintf(key, sizeof key, "%s=\"", name);
    const char *p = hdr ? strstr(hdr, key) : NULL;
    if (p) p += strlen(key);
    snprintf(out, size, "%.*s", p ? (int) strcspn(p, "\"") : 0, p ? p : "");
}

/* One HTTP/1.0 request; the whole answer (read to the close) goes into buf, returns its length or -1. */
static int http_once(const char *host, int port, const char *method, const char *path, const char *body,
                     const char *auth, char *buf, int size) {
    int fd = tcp_connect(host, port, 5000), len = 0, n;
    if (fd < 0) return -1;
    char *req = malloc(strlen(path) + strlen(body) + strlen(auth) + 512);
    int m = sprintf(req, "%s %s HTTP/1.0\r\nHost: %s:%d\r\nConnection: close\r\n%s%sContent-Length: %d\r\n\r\n%s",
                    method, path, host, port, auth[0] ? auth : "", auth[0] ? "\r\n" : "", (int) strlen(body), body);
    if ((int) write(fd, req, m) == m)
        while (len < size - 1 && (n = (int) read(fd, buf + len, size - 1 - len)) > 0) len += n;
    free(req);
    close(fd);
    buf[len] = 0;
    return len;
}

JNIEXPORT jboolean JNICALL TUTK(checkSession)(JNIEnv *env, jclass cls, jstring uid) {
    char host[256]; int port; (void) cls;
    return relay_route(env, "tutk.relay.", uid, host, sizeof host, &port) ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT jboolean JNICALL TUTK(createSession)(JNIEnv *env, jclass cls, jstring uid, jint timeout) {
    char host[256]; int port; (void) cls; (void) timeout;
    return relay_route(env, "tutk.relay.", uid, host, sizeof host, &port) ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT jint JNICALL TUTK(getConnectionType)(JNIEnv *env, jclass cls, jstring uid) {
    char host[256]; int port; (void) cls;
    return relay_route(env, "tutk.relay.", uid, host, sizeof host, &port) ? 3 : 0;
}
JNIEXPORT void JNICALL TUTK(releaseSession)(JNIEnv *env, jclass cls, jstring uid) { (void) env; (void) cls; (void) uid; }

/* As app.tutk.TutkRequest calls it: the path, body, user and password of one request (GET when the
 * body is empty, else POST), answered with digest auth (MD5, qop auth) when the device asks. The
 * status, Content-Type and body go into the response; true only for status 200. */
JNIEXPORT jboolean JNICALL TUTK(sendRequest)(JNIEnv *env, jclass cls, jstring uid, jstring jpath, jstring jbody,
                                             jstring juser, jstring jpass, jobject response) {
    static const int SIZE = 1 << 20;
    char host[256], path[2048], user[128], pass[128], realm[128], nonce[128], type[128] = "";
    char ha1[33], ha2[33], resp[33], text[2400], auth[3072] = "";
    int port, status = -1;
    (void) cls;
    if (!relay_route(env, "tutk.relay.", uid, host, sizeof host, &port)) return JNI_FALSE;
    copy_jstring(env, jpath, path, sizeof path);
    copy_jstring(env, juser, user, sizeof user);
    copy_jstring(env, jpass, pass, sizeof pass);
    const char *body = jbody ? (*env)->GetStringUTFChars(env, jbody, NULL) : "";
    const char *method = body[0] ? "POST" : "GET";
    char *buf = malloc(SIZE);
    int len = http_once(host, port, method, path, body, "", buf, SIZE);
    if (len > 0 && sscanf(buf, "HTTP/%*s %d", &status) == 1 && status == 401) {
        char *www = strcasestr(buf, "\r\nWWW-Authenticate: Digest");
        header_param(www, "realm", realm, sizeof realm);
        header_param(www, "nonce", nonce, sizeof nonce);
        snprintf(text, sizeof text, "%s:%s:%s", user, realm, pass);
        md5_hex(env, text, ha1);
        snprintf(text, sizeof text, "%s:%s", method, path);
        md5_hex(env, text, ha2);
        snprintf(text, sizeof text, "%s:%s:00000001:0a4f113b:auth:%s", ha1, nonce, ha2);
        md5_hex(env, text, resp);
        snprintf(auth, sizeof auth, "Authorization: Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", "
                 "algorithm=MD5, qop=auth, nc=00000001, cnonce=\"0a4f113b\", response=\"%s\"", user, realm, nonce, path, resp);
        len = http_once(host, port, method, path, body, auth, buf, SIZE);
    }
    if (jbody) (*env)->ReleaseStringUTFChars(env, jbody, body);
    if (len <= 0 || sscanf(buf, "HTTP/%*s %d", &status) != 1) status = -1;
    char *ct = len > 0 ? strcasestr(buf, "\r\nContent-Type:") : NULL;
    if (ct) sscanf(ct + 15, " %127[^\r\n]", type);
    char *content = len > 0 ? strstr(buf, "\r\n\r\n") : NULL;
    jclass rc = (*env)->GetObjectClass(env, response);
    (*env)->CallVoidMethod(env, response, (*env)->GetMethodID(env, rc, "setStatusCode", "(I)V"), status);
    (*env)->CallVoidMethod(env, response, (*env)->GetMethodID(env, rc, "setContentType", "(Ljava/lang/String;)V"),
                           (*env)->NewStringUTF(env, type));
    (*env)->CallVoidMethod(env, response, (*env)->GetMethodID(env, rc, "setContent", "(Ljava/lang/String;)V"),
                           (*env)->NewStringUTF(env, content ? content + 4 : ""));
    free(buf);
    return status == 200 ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT void JNICALL TUTK(startService)(JNIEnv *env, jclass cls) { (void) env; (void) cls; }
JNIEXPORT void JNICALL TUTK(stopService)(JNIEnv *env, jclass cls) { (void) env; (void) cls; }

/* ---------- S1EasyConnService: nothing to connect to here ---------- */

#define EASY(name) Java_com_belnelia_media_1v2_S1EasyConnService_native_1##name

JNIEXPORT void JNICALL EASY(easyConnClose)(JNIEnv *env, jclass cls) { (void) env; (void) cls; }
JNIEXPORT jint JNICALL EASY(easyConnGetConnectionType)(JNIEnv *env, jclass cls) { (void) env; (void) cls; return 0; }
JNIEXPORT jint JNICALL EASY(easyConnOpen)(JNIEnv *env, jclass cls, jstring sip, jstring mac, jstring id, jint timeout) { (void) env; (void) cls; (void) sip; (void) mac; (void) id; (void) timeout; return 9005; /* FAIL_OPEN_CONNECTION */ }

/* ---------- HttpService: no HTTP stack here; every request is answered NETWORK_ERROR ---------- */

#define HS(name) Java_com_belnelia_media_1v2_HttpService_native_1##name

JNIEXPORT void JNICALL HS(init)(JNIEnv *env, jclass cls) {
    midHttpResponse = (*env)->GetMethodID(env, cls, "onResponseFromNative",
        "(ZIIZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
}

JNIEXPORT void JNICALL HS(http_1get_1request)(JNIEnv *env, jobject thiz, jstring path, jboolean noCache, jint timeout) {
    (void) path; (void) noCache; (void) timeout;
    (*env)->CallVoidMethod(env, thiz, midHttpResponse, JNI_FALSE, 1 /* NETWORK_ERROR */, 0, JNI_FALSE, NULL, NULL, NULL, NULL);
}
JNIEXPORT void JNICALL HS(setup)(JNIEnv *e, jobject t, jstring h, jint p, jstring u, jstring w, jboolean s, jint o) { (void) e; (void) t; (void) h; (void) p; (void) u; (void) w; (void) s; (void) o; }
JNIEXPORT void JNICALL HS(http_1set_1extra_1field)(JNIEnv *e, jobject t, jstring n, jstring v) { (void) e; (void) t; (void) n; (void) v; }
JNIEXPORT void JNICALL HS(close)(JNIEnv *e, jobject t) { (void) e; (void) t; }
JNIEXPORT void JNICALL HS(release)(JNIEnv *e, jobject t) { (void) e; (void) t; }
