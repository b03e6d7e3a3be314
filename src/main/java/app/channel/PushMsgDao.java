package app.channel;

import device.dto.PushMessageDto;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for PUSH_MSG_LIST (implemented by PushMsgRoomDao). A PushMessageDto's readAt is the
 * row id.
 */
public interface PushMsgDao {
    Object insert(PushMessageDto message, Continuation<? super Long> continuation);

    Object getById(long id, Continuation<? super PushMessageDto> continuation);

    Object getAll(Continuation<? super List<PushMessageDto>> continuation);

    Object deleteBefore(long time, Continuation<? super Unit> continuation);
}
