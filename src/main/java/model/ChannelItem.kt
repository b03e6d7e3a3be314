package model

import device.dto.Channel
import device.dto.DeviceDto

/**
 * One row of the channel grid: a device header (channel == null) or one channel of that device.
 */
class ChannelItem(val group: DeviceDto, val channel: Channel?)
