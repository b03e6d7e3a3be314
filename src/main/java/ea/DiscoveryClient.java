/*
 * Finds devices on the local network over UDP. discover() starts one receiver thread per requested
 * device type, unless receivers are already running. It also starts a sender thread that sends
 * search requests to each type's broadcast port five times, one second apart. Each receiver blocks
 * on its type's listen socket, parses replies into DvrInfo, NvrInfo or NwcInfo, and posts them
 * through an Android Handler, so the listener runs on the thread that built the client. stop()
 * closes the sockets, which ends the receivers, and interrupts the sender; a later discover()
 * recreates the closed sockets.
 */
package ea;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belnelia.common.log.LOG;

import ea.Device.DeviceType;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Set;

public class DiscoveryClient {

    private final String logTag = getClass().getSimpleName();
    private DeviceListener listener;
    /**
     * Listen sockets are indexed by DeviceType ordinal, so only DVR, NVR and NWC (ordinals 0–2)
     * get one. An entry stays null if its bind failed.
     */
    private DatagramSocket[] sockets;
    /**
     * Holds only the sender thread. Receiver threads are not kept, so stop() ends them by closing
     * their sockets rather than by interrupting them.
     */
    private Thread thread;
    private DatagramSocket broadcastSocket;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this client. That thread needs a Looper, and listener calls run on it.
     */
    private MessageHandler handler = new MessageHandler();
    /**
     * Passed to setSoTimeout, where 0 means receive() waits with no time limit.
     */
    private int timeout = 0;
    /**
     * True while receiver threads run; it blocks a second set of receivers until stop() clears it.
     */
    private boolean started = false;

    /**
     * Where the search requests go: the limited broadcast address on a LAN. Tests and the README
     * point it at 127.0.0.1, where the stand-in device answers.
     */
    public static String targetAddress = "255.255.255.255";

    /**
     * Binds all listen ports and the send socket at once, so the ports stay held until stop().
     */
    public DiscoveryClient() {
        createSockets();
        createBroadcastSocket();
    }

    // Reads a little-endian unsigned integer of the given byte length.
    static int readInt(byte[] array, int index, int length) {
        // Byte j of the field is shifted left by 8·j, so bytes 0x90 0x1F read with length 2 give
        // 0x1F90 = 8080. Length 4 fills all 32 bits, so values from 2^31 up come out negative.
        int number = 0;
        for (int i = index, j = 0; i < index + length; i++, j++) {
            int thisNumber = array[i] & 0xff;
            int n = thisNumber << (j * 8);
            number = number | n;
        }
        return number;
    }

    // Reads a zero-terminated string of at most the given length.
    static String readString(byte[] array, int index, int length) {
        // Each byte becomes one char by a plain cast, with no charset decoding. A field with no
        // zero byte yields all length bytes, and a leading zero yields an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (int dataIndex = index; dataIndex < index + length; dataIndex++) {
            if (array[dataIndex] == 0) {
                break;
            }
            char read = (char) array[dataIndex];
            stringBuilder.append(read);
        }
        return stringBuilder.toString();
    }

    private void createSockets() {
    	try {
			// One listening socket each for the first three device types.
			sockets = new DatagramSocket[3];
    		// The loop stops at the first port that fails to bind, which leaves that entry and all
    		// later ones null.
    		for(int i = 0; i < 3; i++){
    			DeviceType DevType = DeviceType.values()[i];
    			sockets[i] = new DatagramSocket(DevType.listenPort);
    		}
        } catch (Exception e) {
        	LOG.v(e);
        }
    }

    private void createBroadcastSocket() {
        try {
            // Bound to any free local port; the broadcast flag lets it send to the limited
            // broadcast address.
            broadcastSocket = new DatagramSocket();
            broadcastSocket.setBroadcast(true);
        } catch (Exception e) {
			LOG.e(e);
        }
    }

    /**
     * Runs on the sender thread in five rounds one second apart. When stop() interrupts the sleep,
     * the exception ends the remaining rounds early.
     */
    private void sendRepeatedly(Set<DeviceType> deviceTypes) {
        try {
            for(int i = 0; i < 5; i ++){
                sendRequests(deviceTypes);
                Thread.sleep(1000);
            }
        } catch (Exception ignored) {
            // closed when requested (InterruptedException)
        }
    }

    private void startReceiving(final DeviceType deviceType) {
        receiveLoop(deviceType.ordinal());
    }

    /**
     * Runs until receive() or the parsing throws. This is how stop() ends it: closing the socket
     * makes the blocked receive() throw.
     */
    private void receiveLoop(int ordinal) {
        LOG.i(logTag, "[receive] Start..." + ordinal);
        try {
            DeviceType deviceType = DeviceType.values()[ordinal];
            Thread currentThread = Thread.currentThread();
            while (!currentThread.isInterrupted()) {
                int packetLength = deviceType.packetLength;
                // A longer reply is truncated to packetLength bytes, and every parser reads only
                // within that span.
                byte[] buf = new byte[packetLength];
                sockets[ordinal].setSoTimeout(timeout);
                DatagramPacket datagramPacket = new DatagramPacket(buf, packetLength);
                datagramPacket.setLength(packetLength);
                LOG.i(logTag, "[receive] Start...receive Data ", buf);
                sockets[ordinal].receive(datagramPacket);
                byte[] data = datagramPacket.getData();
                DeviceInfo2 deviceInfo = null;
                switch (deviceType) {
                    case NVR:
                        LOG.d("[receive] nvr string : " + data[1] );
                        deviceInfo = new NvrInfo(data);
                        LOG.d("[receive] nvr string2 : " + deviceInfo.getModel() );
                        break;
                    case NWC:
                        LOG.d("[receive] nwc string : " + data[0] );
                        deviceInfo = new NwcInfo(data);
                        LOG.d("[receive] nwc string model: ", ((NwcInfo) deviceInfo).getModelName(),
                                deviceInfo.getModel());
                        break;
                    case DVR:
                        deviceInfo = new DvrInfo(data);
                        break;
                }

                String model = readString(data, 109, 10);
                // Hands the parsed device to the handler's thread; the listener is not called from
                // this thread.
                Message message = handler.obtainMessage();
                message.obj = deviceInfo;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
			LOG.e(logTag, "[receive] Exception ", e);
			LOG.e(logTag, Log.getStackTraceString(e));
        } finally {
            try {
                if (sockets[ordinal] != null)
                    sockets[ordinal].disconnect();
            } catch (Exception e) {
				LOG.e(logTag, "[receive] Exception ", e);
            }
        }
        LOG.i(logTag, "[receive] End...");
    }

    /**
     * Closing the sockets makes each blocked receive() throw, which ends the receivers, and the
     * interrupt wakes the sender from its sleep. Clearing started lets the next discover() start
     * receivers again.
     */
    public void stop() {
        LOG.d(logTag, "CLOSE");
        for (int i = 0; i < 3; i++) {
			if (sockets[i] != null)
				sockets[i].close();
		}
		if (thread != null)
			thread.interrupt();
		if (broadcastSocket != null)
			broadcastSocket.close();
        started = false;
    }

    public void discover(Set<DeviceType> deviceTypes) {
        startDiscovery(deviceTypes);
    }

    /**
     * Recreates a closed send socket here; startReceivers handles closed listen sockets. A new
     * sender thread starts on every call, even while an earlier one is still running.
     */
    private void startDiscovery(Set<DeviceType> deviceTypes) {
        if (broadcastSocket != null && broadcastSocket.isClosed())
            createBroadcastSocket();
        startReceivers(deviceTypes);
        thread = new Thread(() -> sendRepeatedly(deviceTypes));
        thread.start();
    }

    /**
     * Sends two request kinds to every selected type's broadcast port: first a 262-byte packet
     * whose first byte is 0x01, then a 334-byte packet whose first byte is 0x06, the rest zero.
     * Each kind has its own try block, so a failure in the first does not skip the second.
     */
    private void sendRequests(Set<DeviceType> deviceTypes) {
        LOG.i(logTag, "[send] Start...");
        try {
            byte[] dataSend = new byte[262];
            dataSend[0] = 0x01;
            InetAddress broadcast = InetAddress.getByName(targetAddress);

            int port;
            DatagramPacket pack = new DatagramPacket(dataSend, 262);
            pack.setAddress(broadcast);
            for (DeviceType type : deviceTypes) {
                port = type.broadcastPort;
                pack.setPort(port);
                broadcastSocket.send(pack);
            }
            broadcastSocket.disconnect();
        } catch (IOException e) {
            LOG.e(logTag, "[send] IOException");
            LOG.e(logTag, Log.getStackTraceString(e));
        } catch (Exception e) {
            LOG.e(logTag, "[send] Exception");
            LOG.e(logTag, Log.getStackTraceString(e));
        } finally {
            try {
                if (broadcastSocket != null)
                    broadcastSocket.disconnect();
            } catch (Exception e) {
                LOG.e(logTag, "[send] Exception");
                LOG.e(logTag, Log.getStackTraceString(e));
            }
        }

        try {
            byte[] dataSend = new byte[334];
            dataSend[0] = 0x06;
            InetAddress broadcast = InetAddress.getByName(targetAddress);

            int port;
            DatagramPacket pack = new DatagramPacket(dataSend, 334);
            pack.setAddress(broadcast);
            for (DeviceType type : deviceTypes) {
                port = type.broadcastPort;
                pack.setPort(port);
                broadcastSocket.send(pack);
                LOG.i(logTag, "[send] Start... send " + type);
            }
            broadcastSocket.disconnect();
        } catch (IOException e) {
            LOG.e(logTag, "[send] IOException");
            LOG.e(logTag, Log.getStackTraceString(e));
        } catch (Exception e) {
            LOG.e(logTag, "[send] Exception");
            LOG.e(logTag, Log.getStackTraceString(e));
        } finally {
            try {
                if (broadcastSocket != null)
                    broadcastSocket.disconnect();
            } catch (Exception e) {
                LOG.e(logTag, "[send] Exception");
                LOG.e(logTag, Log.getStackTraceString(e));
            }
        }
        LOG.i(logTag, "[send] End...");
    }

    private void startReceivers(Set<DeviceType> deviceTypes) {
        // While receivers run, a later discover() with other types only sends requests; it starts
        // no receivers for the new types.
        if (started) {
            return;
        }
        started = true;
        // Checks only the first socket, since stop() closes every non-null entry together.
        if (sockets[0] != null && sockets[0].isClosed())
            createSockets();
        for (DeviceType deviceType : deviceTypes) {
            // One thread per type, each blocking on the socket at that type's ordinal.
            new Thread(() -> startReceiving(deviceType)).start();
        }

    }

    public void setListener(DeviceListener listener) {
        this.listener = listener;
    }

    private class MessageHandler extends Handler {

        /**
         * Results are dropped while no listener is set; a listener set later never receives them.
         */
        @Override
        public void handleMessage(Message msg) {
            if (listener == null)
                return;
            if (msg != null && msg.obj instanceof Device) {
                Device deviceInfo = (Device) msg.obj;
                listener.onDeviceFound(deviceInfo);
            }
        }
    }

}
