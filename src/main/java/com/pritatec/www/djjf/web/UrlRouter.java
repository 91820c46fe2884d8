/*
 * Maps in-app links to activities. isRouteUrl accepts a URL only when its host is "links.example"
 * and its path is in RouteTable. openRoute builds a RouteRequest that looks up the path, copies
 * the wanted query parameters and starts the target activity with them as string extras. The table
 * is a static map built once when RouteTable is first used.
 */
package com.pritatec.www.djjf.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pritatec.www.djjf.ui.user.AboutActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UrlRouter {

    public static boolean isRouteUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Only this host counts; a known path on another host returns false.
            if ("links.example".equals(uri.getHost())) {
                return RouteTable.hasRoute(uri.getPath());
            }
        }
        return false;
    }

    public static void openRoute(Context context, String url) {
        RouteRequest request = new RouteRequest(url);
        // Nothing starts when the path has no route or the URL is empty, since route stays null.
        if (request != null && request.getRoute() != null) {
            Intent intent = new Intent(context, request.getRoute().getTargetClass());
            // Each copied query parameter becomes a String extra of the same name.
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                intent.putExtra(param.getKey(), param.getValue());
            }
            context.startActivity(intent);
        }
    }

    public static class RouteTable {
        /**
         * All three current paths go to AboutActivity and expect "code" and "info".
         */
        private static Map<String, RouteTarget> routes = createRoutes();

        private static Map<String, RouteTarget> createRoutes() {
            Map<String, RouteTarget> routes = new HashMap<>();
            routes.put("/account/depository/new_result", new RouteTarget(AboutActivity.class,
                            "code", "info"));
            routes.put("/account/tradepwd/edit_result", new RouteTarget(AboutActivity.class,
                    "code", "info"));
            routes.put("/account/tradepwd/reset_result", new RouteTarget(AboutActivity.class,
                    "code", "info"));
            return routes;
        }

        public static RouteTarget findRoute(String routePath) {
            return routes.get(routePath);
        }

        public static boolean hasRoute(String routePath) {
            // Looks up by exact path, so a trailing slash or any other case gives no match.
            return routes.get(routePath) != null;
        }
    }

    public static class RouteRequest {
        private String host;
        private String path;
        private RouteTarget route;
        private Map<String, String> params = new HashMap<>();

        /**
         * Unlike isRouteUrl, the host is stored here but not checked, so openRoute routes on the
         * path alone.
         */
        public RouteRequest(String url) {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                this.host = uri.getHost();
                this.path = uri.getPath();
                this.route = RouteTable.findRoute(path);
                if (this.route != null) {
                    Set<String> queryParams = uri.getQueryParameterNames();
                    if (!queryParams.isEmpty()) {
                        for(String queryParam : queryParams) {
                            // Only parameters named by the route are kept. For
                            // "?code=0&info=ok&x=1", code and info are copied and x is dropped. A
                            // listed parameter missing from the URL gets no extra, and for a
                            // repeated name getQueryParameter gives the first value.
                            if (route.getRequiredParams().contains(queryParam)) {
                                params.put(queryParam, uri.getQueryParameter(queryParam));
                            }
                        }
                    }
                }
            }
        }

        public RouteTarget getRoute() {
            return route;
        }

    }


    /**
     * The activity to open and the query parameter names it takes. Repeated names in the
     * constructor collapse into the set.
     */
    public static class RouteTarget {
        private Class<?> targetClass;
        private Set<String> requiredParams = new HashSet<>();

        public RouteTarget(Class<?> targetClass, String... requiredParams) {
            this.targetClass = targetClass;
            for(String param : requiredParams) {
                this.requiredParams.add(param);
            }
        }

        public Class<?> getTargetClass() {
            return targetClass;
        }

        public Set<String> getRequiredParams() {
            return requiredParams;
        }
    }

}
