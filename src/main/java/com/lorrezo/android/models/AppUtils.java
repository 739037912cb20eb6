/*
 * Static helpers that convert between server host names and environment names, build per-user
 * database names and keys that end in an SSO company suffix, pick a selected id or stream with a
 * fallback to the first one, map reply actions to engagement types, and check ids.
 * getServerFromEnv and getEnvFromServer work as rough inverses, with "production" mapped to the
 * "app" host. No state is kept between calls.
 */
package com.lorrezo.android.models;

import com.lorrezo.android.models.impl.Company;
import com.lorrezo.android.models.impl.EngagementType;
import com.lorrezo.android.models.impl.SocialService;
import com.lorrezo.android.models.impl.Stream;
import com.lorrezo.android.models.impl.Tab;

import java.io.Closeable;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import util.StringUtils2;

public class AppUtils {

    public static final String APP = "app";
    public static final String PRODUCTION = "production";
    public static final String SPLITTER = "_";
    public static final String SERVER_SUFFIX = ".lorrezo.com";

    /**
     * A null argument is ignored and an IOException from close is swallowed, so cleanup code can
     * call this without its own try/catch.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
        }
    }

    /**
     * "qa.lorrezo.com" gives "qa" and "localhost:8080" gives "localhost". A non-empty server
     * must contain "." or ":", or substring throws.
     */
    public static String getEnvFromServer(String server) {
        String environment = null;
        // Whatever StringUtils2.isEmpty treats as empty returns null rather than an environment.
        if (StringUtils2.isEmpty(server)) {
            return environment;
        }
        // A colon takes priority, so "qa.lorrezo.com:443" gives "qa.lorrezo.com" and not "qa".
        String delimeter = !server.contains(":") ? "." : ":";
        environment = server.substring(0, server.indexOf(delimeter));
        return environment;
    }

    public static String getIdManagementDbName(String userEmail, int ssoCompanyId) {
        return "id_management_" + userEmail.replaceAll("@", "_") + getSsoSuffix(ssoCompanyId);
    }

    public static EngagementType getReplyType(ReplyAction action, SocialService socialService) {
        // Comparisons use ==, so a null action falls through to null, as do AMPLIFY and
        // NEW_MESSAGE.
        if (action == ReplyAction.NEW_MESSAGE) {
            return null;
        } else if (action == ReplyAction.REPOST) {
            return EngagementType.RETWEET;
        } else if (action == ReplyAction.RESPOND) {
            // Only TWITTER gets REPLY; every other service, null included, gets COMMENT.
            return socialService == SocialService.TWITTER ? EngagementType.REPLY : EngagementType.COMMENT;
        } else if (action == ReplyAction.RESPOND_PRIVATELY) {
            return EngagementType.DIRECT_MESSAGE;
        } else {
            return null;
        }
    }

    public static Long getSelectedId(Long selectedId, List<Long> allIds) {
        if (allIds.isEmpty()) {
            // -1 matches IdModel.INVALID_ID, so isIdValid reports it invalid.
            return -1L;
        }
        // If the selected id is not in the list, choose the first one.
        if (!allIds.contains(selectedId)) {
            return allIds.get(0);
        }
        return selectedId;
    }

    public static Stream getSelectedStream(Collection<Stream> allStreams, long selectedId) {
        Stream selectedStream = null;
        // Linear scan that stops at the first stream whose id matches.
        for (Stream stream : allStreams) {
            long streamId = stream.getId();
            if (selectedId == streamId) {
                selectedStream = stream;
                break;
            }
        }
        if (selectedStream == null && allStreams.size() > 0) {
            // The fallback is the first element in the collection's own iteration order, which for
            // a HashSet such as getStreams returns follows hashing, not insertion; an empty
            // collection gives null.
            selectedStream = allStreams.iterator().next();
        }
        return selectedStream;
    }

    public static String getServerEmailCombo(String server, String email, int ssoCompanyId) {
        if (server == null || email == null) {
            return "";
        }
        return server.concat("__").concat(email).replaceAll("@", "_") + getSsoSuffix(ssoCompanyId);
    }

    /**
     * Inverse of getEnvFromServer: "production" gives "app.lorrezo.com", "qa" gives
     * "qa.lorrezo.com", and "host:8080" comes back unchanged.
     */
    public static String getServerFromEnv(String env) {
        // A host with a port is returned as is; a null env throws here.
        if (env.contains(":")) {
            return env;
        }
        // Production is mapped to app.
        env = env.equals(PRODUCTION) ? APP : env;
        return env + SERVER_SUFFIX;
    }

    public static String getSsoSuffix(int ssoCompanyId) {
        // Appended for any id, so 0 yields "_sso_0".
        return "_sso_" + ssoCompanyId;
    }

    public static HashSet<Stream> getStreams(Collection<Tab> tabs) {
        HashSet<Stream> streams = new HashSet<>();
        for (Tab tab : tabs) {
            // Streams found under several tabs collapse to one entry according to Stream's equals
            // and hashCode.
            streams.addAll(tab.getChildren());
        }
        return streams;
    }

    public static String getTempFilePrefix(String path) {
        // A new formatter per call uses the device's default timezone and locale; "img" gives
        // "IMG_" then the yyyyMMdd_HHmmss stamp and a trailing "_".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String tstamp = sdf.format(new Date());
        String upperCasePath = path.toUpperCase();
        return upperCasePath + SPLITTER + tstamp + SPLITTER;
    }

    public static boolean isIdInvalid(long id) {
        return !isIdValid(id);
    }

    public static boolean isIdValid(long id) {
        // Zero and every negative id are invalid, INVALID_ID included.
        return id > 0 && id != IdModel.INVALID_ID;
    }

    public static void productionEnvHack(final Company company) {
        // HACK. changing env (production) to app
        if (PRODUCTION.equals(company.getEnvironment())) {
            company.setEnvironment(APP);
        }
    }
}
