/*
 * Routes a request to one of two bridges by the kind of its source, passing the flag through
 * unchanged.
 */
package app.dispatch;

import request.Request;

public class Dispatcher implements Handler2 {
    private final JavaBridge javaBridge;
    private final NativeBridge nativeBridge;

    public Dispatcher(JavaBridge javaBridge, NativeBridge nativeBridge) {
        this.javaBridge = javaBridge;
        this.nativeBridge = nativeBridge;
    }

    @Override
    public boolean handle(Request request, boolean flag) {
        // JAVA and NATIVE kinds return true after the hand-off; any other kind returns false
        // untouched, and a null kind throws NullPointerException in the enum switch.
        switch (request.source.getKind()) {
            case JAVA: {
                javaBridge.process(request, flag);
                return true;
            }
            case NATIVE: {
                nativeBridge.process(request, flag);
                return true;
            }
            default:
                return false;
        }
    }
}
