/*
 * Runs as an Android Service that makes this device appear on the network as a UPnP/DLNA
 * MediaRenderer and passes remote commands on to a local player service. onCreate binds to jUPnP's
 * AndroidUpnpService and to ControllerService. When the UPnP binder arrives, setUpnpService starts
 * the stack, and a main-thread message builds the ConnectionManager, RenderingControl and
 * AVTransport local services and registers the device. Commands from control points reach the
 * TransportPlayer, whose listener forwards them to IControllerService; PlayerStatus events from
 * the event bus come back through the handler into the player's transport state and position.
 * onDestroy removes local devices and unbinds both services.
 */
package com.sydeza.upnp.mediarenserer;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.sydeza.casttv.ui.PlayerStatus;
import com.sydeza.casttv.communication.ControllerService;
import com.sydeza.casttv.ui.AppUtils;
import com.sydeza.casttv.ui.DeviceUuidUtils;
import com.sydeza.casttv.ui.EventBusUtils;
import com.sydeza.casttv.ui.IControllerService;
import com.sydeza.upnp.IMediaRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.android.AndroidUpnpServiceImpl;
import org.jupnp.binding.LocalServiceBindingException;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.Icon;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.DLNACaps;
import org.jupnp.model.types.DLNADoc;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.avtransport.impl.AVTransportService;
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.lastchange.LastChangeAwareServiceManager;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaRenderer extends Service {
  /**
   * Message codes for mMainThreadHandler, posted by the UPnP connection callback and by
   * setUpStatus.
   */
  private static final int MSG_PLAYER_FINISHED = 3;
  private static final int MSG_UPDATE_STATUS = 2;
  private static final int MSG_UPNP_SERVICE_CONNECTED = 1;
  public static final String TAG = "acme.upnp";
  /**
   * Instance id 0 for AVTransport and RenderingControl; mPlayer is stored in mPlayersMap under
   * this key.
   */
  private static final UnsignedIntegerFourBytes sInstanceId = new UnsignedIntegerFourBytes(0);
  /**
   * Set in onCreate and not cleared in onDestroy, so getInstance returns the last created service.
   */
  private static MediaRenderer mInstance = null;
  private LastChangeAwareServiceManager<MyAVTransportService> avTransport;
  private AVTransportService avTransportService;
  private IControllerService controllerService;
  private Context mContext;
  /**
   * Last player state code applied by changePlayerState; -1 means none, so the next reported state
   * is always applied.
   */
  private int mCurrentPlayerState = -1;
  private TransportPlayer mPlayer;
  private Map<UnsignedIntegerFourBytes, TransportPlayer> mPlayersMap;
  private LocalService[] mServices;
  private LastChange avTransportLastChange;
  private LastChange renderingControlLastChange;
  private AndroidUpnpService upnpService;
  private UDN udn;
  private ServiceConnection mCtrServiceConnection = null;
  private ServiceConnection mUpnpServiceConnection = new ServiceConnection() {

    @Override
    public void onServiceDisconnected(ComponentName name) {
      setUpnpService(null);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      setUpnpService((AndroidUpnpService) service);
      // Registration is posted to the handler, so it runs after this callback returns and with
      // upnpService already set.
      mMainThreadHandler.sendEmptyMessage(MSG_UPNP_SERVICE_CONNECTED);
    }
  };
  /**
   * Timestamp of the newest PlayerStatus applied; statuses with an older or equal timestamp leave
   * position and duration alone.
   */
  private long mPlayerMsgTimestamp = -1l;

  /**
   * Binder handed to clients in onBind; all three of its methods do nothing.
   */
  public class MediaRendererImpl extends IMediaRenderer.Stub {

    @Override
    public void setDeviceName(String name) {}

    @Override
    public void stop() {}

    @Override
    public void start() {}
  }

  private void bindUpnpService() {
    Intent upnpServiceIntent = new Intent(this, AndroidUpnpServiceImpl.class);
    bindService(upnpServiceIntent, mUpnpServiceConnection, BIND_AUTO_CREATE);
  }

  private void changePlayerState(PlayerStatus playerState) {
    // Example: with mPlayerMsgTimestamp at 100, a status stamped 90 does not change position or
    // duration, but its state is still checked below.
    if (playerState.getTimestamp() > mPlayerMsgTimestamp && mPlayer != null) {
      mPlayerMsgTimestamp = playerState.getTimestamp();
      mPlayer.setPos(playerState.getPosition());
      mPlayer.setDuration(playerState.getDuration());
    }

    // Codes map as 2 to PLAYING, 3 to PAUSED_PLAYBACK, 5 to STOPPED and 6 to NO_MEDIA_PRESENT; any
    // other code is recorded without notifying the player. setUpStatus sends 5 and 6 as
    // MSG_PLAYER_FINISHED instead, so only other codes arrive here from the event bus.
    if (mCurrentPlayerState != playerState.getState() && mPlayer != null) {
      if (playerState.getState() == 2) {
        mPlayer.transportStateChanged(TransportState.PLAYING);
      } else if (playerState.getState() == 3) {
        mPlayer.transportStateChanged(TransportState.PAUSED_PLAYBACK);
      } else if (playerState.getState() == 5) {
        mPlayer.transportStateChanged(TransportState.STOPPED);
      } else if (playerState.getState() == 6) {
        mPlayer.transportStateChanged(TransportState.NO_MEDIA_PRESENT);
      }

      mCurrentPlayerState = playerState.getState();
    }
  }

  private LocalDevice createDevice()
      throws ValidationException, LocalServiceBindingException, IOException {
    DeviceIdentity identity = new DeviceIdentity(udn);
    UDADeviceType type = new UDADeviceType("MediaRenderer", 1);
    DeviceDetails details = getDeviceDetails();
    InputStream stream = null;
    // If the icon asset can't be opened the error is ignored and the stream stays null, and it is
    // passed to Icon as it is.
    try {
      stream = mContext.getAssets().open("icon.png");
    } catch (Exception e) {
    }
    Icon icon;
    try {
      icon = new Icon("image/png", 48, 48, 32, "icon.png", stream);
    } finally {
      if (stream != null) {
        stream.close();
      }
    }
    // getServices returns mServices, which initLocalServices must fill first; createMyRenderer
    // makes sure of that by calling createLocalService beforehand.
    return new LocalDevice(identity, type, details, icon, getServices());
  }

  private List<LocalService> createLocalService() {
    List<LocalService> localServices = new ArrayList<>();
    // With no UPnP service connected nothing is built, and null tells createMyRenderer to skip
    // registration. Otherwise the empty list returned only means success; the services themselves
    // go into mServices.
    if (this.upnpService == null) {
      return null;
    }
    initLocalServices();
    return localServices;
  }

  private void createMyRenderer() {
    if (createLocalService() != null) {
      try {
        // Validation and icon I/O errors are only logged, and the renderer then stays
        // unregistered.
        this.upnpService.getRegistry().addDevice(createDevice());
      } catch (ValidationException | IOException e) {
        e.printStackTrace();
      }
    }
  }

  public static MediaRenderer getInstance() {
    return mInstance;
  }

  public static UnsignedIntegerFourBytes getPlayerInstanceId() {
    return sInstanceId;
  }

  private LocalService[] getServices() {
    return mServices;
  }

  private void initControllerService() {
    mCtrServiceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        // controllerService is null until this binding completes, and the forwarders in
        // setPlayerStateChangedListener drop commands until then.
        MediaRenderer.this.controllerService = IControllerService.ControllerStub.asInterface(service);
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        MediaRenderer.this.controllerService = null;
      }
    };
    Intent controllerService = new Intent(this, ControllerService.class);
    bindService(controllerService, mCtrServiceConnection, BIND_AUTO_CREATE);
  }

  private void initLocalServices() {
    List<LocalService> localServices = new ArrayList<>();
    // The avTransportLastChange object is shared by mPlayer and the AVTransport service, so both
    // work on the same event buffer; RenderingControl shares renderingControlLastChange in the
    // same way.
    renderingControlLastChange = new LastChange(new RenderingControlLastChangeParser());
    avTransportLastChange = new LastChange(new AVTransportLastChangeParser());
    mPlayer = new TransportPlayer(getPlayerInstanceId(), avTransportLastChange,
        StorageMedium.NETWORK);
    mPlayer.setContext(mContext);
    mPlayersMap = new HashMap<>();
    // Services find the player by instance id in this map, and only id 0 is put in it.
    mPlayersMap.put(getPlayerInstanceId(), mPlayer);
    // This must come after mPlayer is created, because the listener is set on it.
    setPlayerStateChangedListener();

    LocalService<MyConnectionManagerService> connection =
        new AnnotationLocalServiceBinder().read(MyConnectionManagerService.class);
    // Each manager builds its service implementation when jUPnP asks for it, through
    // createServiceInstance.
    connection.setManager(new DefaultServiceManager<MyConnectionManagerService>(connection) {
      @Override
      protected MyConnectionManagerService createServiceInstance() {
        return new MyConnectionManagerService();
      }
    });
    localServices.add(connection);

    LocalService<RenderingControlService> rendering =
        new AnnotationLocalServiceBinder().read(RenderingControlService.class);
    // The parser lets the manager read and write this service's LastChange state.
    rendering.setManager(new LastChangeAwareServiceManager<RenderingControlService>(rendering,
        new RenderingControlLastChangeParser()) {

      @Override
      protected RenderingControlService createServiceInstance() {
        return new RenderingControlService(renderingControlLastChange, mPlayersMap);
      }
    });
    localServices.add(rendering);

    LocalService<MyAVTransportService> avtScervice =
        new AnnotationLocalServiceBinder().read(MyAVTransportService.class);
    // This manager is kept in the avTransport field as well as being set on the service below.
    avTransport = new LastChangeAwareServiceManager<MyAVTransportService>(avtScervice,
        new AVTransportLastChangeParser()) {
      @Override
      protected MyAVTransportService createServiceInstance() throws Exception {
        return new MyAVTransportService(avTransportLastChange, mPlayersMap);

      }
    };

  avtScervice.setManager(avTransport);

    localServices.add(avtScervice);
    // mServices holds ConnectionManager, RenderingControl and AVTransport, in that order, and
    // createDevice publishes them.
    mServices = localServices.toArray(new LocalService[0]);
  }

  private void initUUID(Context context) {
    // createDevice builds the device identity from this UDN, so it must be set before the renderer
    // is built.
    udn = UDN.valueOf(DeviceUuidUtils.getUuid(context));
  }

  private void releaseRenderer() {
    if (this.upnpService != null) {
      // Removes every local device in the registry, not only this renderer.
      this.upnpService.getRegistry().removeAllLocalDevices();
    }
  }

  private void setPlayerStateChangedListener() {
    mPlayer.setStateChangedListener(new OnStateChangedListener() {

      // Each forwarder drops the command while the controller is unbound and logs remote failures
      // instead of passing them back to the player.
      @Override
      public void volumeUp() {
        try {
          if (controllerService != null) {
            controllerService.volumeUp();
          }
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void volumeDown() {
        try {
          if (controllerService != null) {
            controllerService.volumeDown();
          }
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void stop() {
        try {
          if (controllerService != null) {
            controllerService.stop();
          }
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void seek(long progress) {
        try {
          if (controllerService != null) {
            controllerService.seek(progress);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void resume() {
        try {
          if (controllerService != null) {
            controllerService.resume();
          }
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void updateStatus() {
        try {
          if (controllerService != null) {
            controllerService.updateStatus();
          }
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void pause() {
        try {
          if (controllerService != null) {
            controllerService.pause();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void play() {
        try {
          if (controllerService != null) {
            controllerService.play();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void unbindCtrService() {
    if (mCtrServiceConnection != null) {
      unbindService(mCtrServiceConnection);
    }
  }

  private void unbindUpnpService() {
    unbindService(mUpnpServiceConnection);
  }

  public AVTransportService getAVTransportService() {
    return this.avTransportService;
  }

  public DeviceDetails getDeviceDetails() {
    // The friendly name is a fixed prefix followed by this device's name in parentheses.
    String friendlyName = "AcmeTV(" + AppUtils.getDeviceName(this) + ")";
    ManufacturerDetails manufacturerDetails = new ManufacturerDetails("Acme");
    ModelDetails modelDetails = new ModelDetails("==JaneDoe==", "Cast the media to STB", "v1");
    // Declares DLNA DMR 1.5 together with video, image and audio upload capabilities.
    DLNADoc[] dlnaDocs = {new DLNADoc("DMR", DLNADoc.Version.V1_5)};
    final String[] capabilities = {
        "av-upload",
        "image-upload",
        "audio-upload"
    };
    DLNACaps dlnaCaps = new DLNACaps(capabilities);
    DeviceDetails deviceDetails =
        new DeviceDetails(friendlyName, manufacturerDetails, modelDetails, dlnaDocs, dlnaCaps);
    return deviceDetails;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Every bind gets a new MediaRendererImpl.
    return new MediaRendererImpl();
  }

  public void onCreate() {
    super.onCreate();
    mContext = getApplicationContext();
    // The UDN is set before binding, because the connection callback leads to createDevice, which
    // reads udn.
    initUUID(mContext);
    mInstance = this;
    bindUpnpService();
    initControllerService();
    // PlayerStatus events can arrive before the renderer exists; changePlayerState ignores them
    // while mPlayer is null.
    EventBusUtils.register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Local devices are removed before unbinding, while upnpService is still set.
    releaseRenderer();
    unbindUpnpService();
    unbindCtrService();
    EventBusUtils.unregister(this);
  }

  @SuppressLint("HandlerLeak")
  private Handler mMainThreadHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_UPNP_SERVICE_CONNECTED:
          createRenderer(MediaRenderer.this);
          break;
        case MSG_UPDATE_STATUS:
          PlayerStatus playerState = (PlayerStatus) msg.obj;
          changePlayerState(playerState);
          break;
        case MSG_PLAYER_FINISHED:
          if (mPlayer != null) {
            // Both finishing codes, 5 and 6, are reported to control points as NO_MEDIA_PRESENT.
            mPlayer.transportStateChanged(TransportState.NO_MEDIA_PRESENT);
          }
          // The box's next state, even the one it had before, is reported.
          mCurrentPlayerState = -1;
          break;
      }
    }
  };

  private void setUpnpService(AndroidUpnpService upnpService) {
    this.upnpService = upnpService;
    // jUPnP's AndroidUpnpServiceImpl builds the UPnP stack but leaves starting it to its clients
    // (startup() runs once; the registry is null before it).
    if (upnpService != null) {
      upnpService.get().startup();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setUpStatus(PlayerStatus playerStatus) {
    Message msg = new Message();
    // states 5 and 6 mean the player has finished
    if (playerStatus.getState() == 5
        || playerStatus.getState() == 6) {
      msg.what = MSG_PLAYER_FINISHED;
    } else {
      msg.what = MSG_UPDATE_STATUS;
      msg.obj = playerStatus;
    }
    // The status is posted rather than applied at once, so updates go through the handler in the
    // order they are received.
    mMainThreadHandler.sendMessage(msg);
  }


  private static void createRenderer(MediaRenderer mediaRenderer) {
    mediaRenderer.createMyRenderer();
  }
}
