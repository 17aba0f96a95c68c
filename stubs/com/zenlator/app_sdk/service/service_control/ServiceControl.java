// Stand-in for the insulin pump's vendor control service (its SDK isn't served and the pump isn't rebuilt).
package com.zenlator.app_sdk.service.service_control;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.zenlator.pda.library.entity.EntityMessage;
import com.zenlator.pda.library.entity.comm.RFAddress;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The pump SDK's control service, bound by WTPOCT through a Messenger. It keeps the endian and the
 * pump address that WTPOCT sets, and answers the info and history requests with the pump's raw
 * frames, which WTPOCT's beans decode.
 *
 * The pump itself is not rebuilt: its frames come from the text file named by the system property
 * "tangmama.pump" (lines "sn SN", "info HEX", then one HEX history frame per line, the n-th being
 * record index n; index 0 asks for the newest). With no file, or another SN, the pump never answers: a timeout event is sent.
 */
public class ServiceControl extends Service {
    private static final int PARAM_ENDIAN = 1000;
    private static final int PARAM_RF_ADDRESS = 3;

    private int endian;
    private String address;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            EntityMessage message = new EntityMessage();
            message.setAll(msg.getData());
            handle(message, msg.replyTo);
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private void handle(EntityMessage message, Messenger replyTo) {
        if (message.getOperation() == EntityMessage.OPERATION_SET) {
            if (message.getParameter() == PARAM_ENDIAN && message.getData() != null) {
                endian = message.getData()[0];
            } else if (message.getParameter() == PARAM_RF_ADDRESS) {
                address = new RFAddress(message.getData()).getAddressText();
            }
            return;
        }
        if (message.getOperation() != EntityMessage.OPERATION_GET) {
            return;
        }
        Pump pump = Pump.load(System.getProperty("tangmama.pump"));
        byte[] frame = null;
        if (pump != null && (pump.sn == null || pump.sn.equalsIgnoreCase(address))) {
            if (message.getTargetPort() == 0 && message.getParameter() == 0) {
                frame = pump.info;
            } else if (message.getTargetPort() == 5 && message.getParameter() == 1) {
                byte[] i = message.getData();
                int index = endian == 1 ? ((i[0] & 0xFF) << 8) | (i[1] & 0xFF) : (i[0] & 0xFF) | ((i[1] & 0xFF) << 8);
                // index 0 asks for the newest record
                frame = index == 0 && !pump.history.isEmpty() ? pump.history.get(pump.history.size() - 1)
                        : index >= 1 && index <= pump.history.size() ? pump.history.get(index - 1) : null;
            }
        }
        EntityMessage reply = frame != null
                ? new EntityMessage(message.getTargetAddress(), message.getSourceAddress(), message.getTargetPort(),
                message.getTargetPort(), message.getOperation(), message.getParameter(), frame)
                : new EntityMessage(message.getTargetAddress(), message.getSourceAddress(), 0, 0,
                EntityMessage.OPERATION_EVENT, EntityMessage.EVENT_TIMEOUT, null);
        if (replyTo != null) {
            Message msg = Message.obtain();
            msg.setData(reply.getAll());
            try {
                replyTo.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /** The stand-in pump's frames, read from the user's file. */
    static class Pump {
        String sn;
        byte[] info;
        final List<byte[]> history = new ArrayList<>();

        static Pump load(String path) {
            if (path == null) {
                return null;
            }
            Pump pump = new Pump();
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    if (line.startsWith("sn ")) {
                        pump.sn = line.substring(3).trim();
                    } else if (line.startsWith("info ")) {
                        pump.info = hex(line.substring(5));
                    } else {
                        pump.history.add(hex(line));
                    }
                }
            } catch (IOException e) {
                return null;
            }
            return pump;
        }

        static byte[] hex(String text) {
            String s = text.replaceAll("\\s", "");
            byte[] bytes = new byte[s.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
            }
            return bytes;
        }
    }
}
