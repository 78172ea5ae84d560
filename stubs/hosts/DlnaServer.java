/*
 * Stand-in for a DLNA media server on the LAN (a jUPnP MediaServer:1 with a ContentDirectory):
 * browsing object "0" lists the folder given, sub-folders as containers (ids are paths), files as
 * items whose resource URL is baseUrl + path (mime type from the file name). It runs in-process on
 * a UPnP stack with the network off: the app's control point in the same registry finds it as a
 * local device and browses it with no datagram or HTTP sent.
 * Run: java -cp <jUPnP core, support, android jars + slf4j> stubs/hosts/DlnaServer.java FOLDER   (prints the root browse)
 * Tests call hosts.DlnaServer.startOffline(hosts.DlnaServer.device(folder, baseUrl)).
 */
package hosts;

import java.io.File;
import java.net.URLConnection;
import java.util.Arrays;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.registry.Registry;
import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;
import org.jupnp.transport.Router;
import org.jupnp.transport.RouterImpl;

public final class DlnaServer {
    private DlnaServer() {
    }

    /** The ContentDirectory over one folder. */
    public static class Directory extends AbstractContentDirectoryService {
        File root;
        String baseUrl;

        @Override
        public BrowseResult browse(String objectId, BrowseFlag flag, String filter, long first, long max,
                SortCriterion[] orderBy) throws ContentDirectoryException {
            File dir = "0".equals(objectId) ? root : new File(root, objectId);
            if (!dir.isDirectory()) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.NO_SUCH_OBJECT);
            }
            DIDLContent didl = new DIDLContent();
            File[] files = dir.listFiles();
            Arrays.sort(files);
            for (File f : files) {
                String id = root.toPath().relativize(f.toPath()).toString().replace('\\', '/');
                if (f.isDirectory()) {
                    Container c = new Container(id, objectId, f.getName(), "stand-in", new DIDLObject.Class("object.container"), 0);
                    didl.addContainer(c);
                } else {
                    String mime = URLConnection.guessContentTypeFromName(f.getName());
                    mime = mime == null ? "video/mp4" : mime;
                    Res res = new Res(new ProtocolInfo("http-get:*:" + mime + ":*"), f.length(), baseUrl + id);
                    String cls = mime.startsWith("audio/") ? "object.item.audioItem"
                            : mime.startsWith("image/") ? "object.item.imageItem" : "object.item.videoItem";
                    Item item = new Item(id, objectId, f.getName(), "stand-in", new DIDLObject.Class(cls), null);
                    item.addResource(res);
                    didl.addItem(item);
                }
            }
            try {
                return new BrowseResult(new DIDLParser().generate(didl), files.length, files.length);
            } catch (Exception e) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
            }
        }
    }

    /** A MediaServer:1 device named "Stand-in Media Server" serving folder. */
    public static LocalDevice device(File folder, String baseUrl) throws Exception {
        return device(folder, baseUrl, "Stand-in Media Server");
    }

    /** A MediaServer:1 device with the given friendly name (a SAT>IP or DVB2IP box names itself so). */
    @SuppressWarnings("unchecked")
    public static LocalDevice device(File folder, String baseUrl, String name) throws Exception {
        LocalService<Directory> service = new AnnotationLocalServiceBinder().read(Directory.class);
        service.setManager(new DefaultServiceManager<Directory>(service, Directory.class) {
            @Override
            protected Directory createServiceInstance() throws Exception {
                Directory d = super.createServiceInstance();
                d.root = folder;
                d.baseUrl = baseUrl;
                return d;
            }
        });
        return new LocalDevice(new DeviceIdentity(new UDN(java.util.UUID.nameUUIDFromBytes(name.getBytes()))),
                new UDADeviceType("MediaServer", 1), new DeviceDetails(name), service);
    }

    /** A started UPnP stack whose router never enables (nothing leaves the process), holding device. */
    public static UpnpService startOffline(LocalDevice device) {
        UpnpServiceConfiguration config = org.jupnp.model.ModelUtil.ANDROID_RUNTIME
                ? new org.jupnp.android.AndroidUpnpServiceConfiguration() : new DefaultUpnpServiceConfiguration();
        UpnpService upnp = new UpnpServiceImpl(config) {
            @Override
            protected Router createRouter(ProtocolFactory protocolFactory, Registry registry) {
                return new RouterImpl(getConfiguration(), protocolFactory) {
                    @Override
                    public boolean enable() {
                        return false;
                    }
                };
            }
        };
        upnp.startup();
        upnp.getRegistry().addDevice(device);
        return upnp;
    }

    public static void main(String[] args) throws Exception {
        LocalDevice device = device(new File(args[0]), "http://127.0.0.1:8080/");
        UpnpService upnp = startOffline(device);
        Directory d = new Directory();
        d.root = new File(args[0]);
        d.baseUrl = "http://127.0.0.1:8080/";
        System.out.println(d.browse("0", BrowseFlag.DIRECT_CHILDREN, "*", 0, 0, null).getResult());
        upnp.shutdown();
    }
}
