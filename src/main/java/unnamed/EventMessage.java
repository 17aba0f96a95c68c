package unnamed;

import com.velnelor.common.event.MessageEvent;

/**
 * The message most screens post; as a MessageEvent it also reaches subscribers of that type.
 */
public class EventMessage<T> extends MessageEvent<T> {

    public EventMessage(int code) {
        super(code);
    }

    public EventMessage(int code, T data) {
        super(code, data);
    }
}
