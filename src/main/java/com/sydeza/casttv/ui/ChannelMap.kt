package com.sydeza.casttv.ui

import com.sydeza.casttv.client.gsonmodel.SignalParameterModel

/** The DVB-T2 channels the box reported, by channel name, in the order they came. */
class ChannelMap : LinkedHashMap<String, SignalParameterModel>()
