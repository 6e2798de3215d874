/*
 * Keeps a registry of Profile objects by name. Each profile holds one service instance per role,
 * such as styling, routing, painting and export. register builds a profile from a map keyed by
 * role Class, lookup returns the service a profile holds for a given role, and applyProfile
 * installs a registered profile on a ViewContext and refreshes it. Every role Class is resolved
 * lazily through ViewContext.loadClass and cached in a static ViewContext field, so only the first
 * use of each role loads it. The default profile built by the constructor is kept apart from the
 * named map.
 */
package app.table;

import com.jetbrains.editor.markers.Marker;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Callers that share one instance across threads must coordinate register, unregister and lookup
 * themselves, since the profiles map is a plain HashMap with no locking here.
 */
public final class ProfileRegistry {
    /**
     * Fallback profile built by the constructor with only a bend handler and a path calculator.
     * This instance is never put into profiles, so lookup and applyProfile cannot reach it by
     * name.
     */
    private final Profile defaultProfile;
    /**
     * Maps profile name to Profile. put replaces an earlier profile of the same name, and removing
     * an unknown name does nothing.
     */
    Map profiles;
    private static final long keySeed = Keys.create(2022419527545541442L, -2925168281158240159L, null).value(228227453237615L);
    /**
     * Read-only live view of the keys of profiles, so it follows later register and unregister
     * calls without being rebuilt. Callers cannot change the registry through it.
     */
    Set profileNames;

    private ProfileRegistry() {
        long key = keySeed ^ 0x5740f8dbd4a0L;
        // Only the two services that register treats as required are assigned to the default
        // profile. This constructor assigns no other role.
        this.defaultProfile = new Profile("DEFAULT");
        this.defaultProfile.bendHandler = new DefaultBendHandler();
        this.defaultProfile.pathCalculator = new DefaultPathCalculator();
        this.profiles = new HashMap();
        // Must run after profiles is created, because the view wraps that very map's key set.
        this.profileNames = Collections.unmodifiableSet(this.profiles.keySet());
    }

    /**
     * Builds a new map on each call with two entries: the bend-handler role Class mapped to a
     * fresh DefaultBendHandler, and the path-calculator role Class mapped to a fresh
     * DefaultPathCalculator. These are exactly the two roles register requires, so passing this
     * map unchanged to register succeeds and yields a profile holding only those two services.
     */
    public Map defaultServices() {
        long key = keySeed ^ 0x35f82f7525ddL;
        Map result = new HashMap();
        Class cls;
        try {
            // The role Class is read from the static cache first. Only when it is still null is it
            // loaded by name and stored, so later calls find it cached. An
            // IllegalArgumentException from loading propagates unchanged.
            cls = ViewContext.bendHandlerClass;
            if (cls == null) {
                Class loaded = ViewContext.loadClass("app.table.BendHandler");
                cls = loaded;
                ViewContext.bendHandlerClass = loaded;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        result.put(cls, new DefaultBendHandler());
        Class cls2;
        try {
            cls2 = ViewContext.pathCalculatorClass;
            if (cls2 == null) {
                Class loaded = ViewContext.loadClass("app.table.PathCalculator");
                cls2 = loaded;
                ViewContext.pathCalculatorClass = loaded;
            }
        } catch (IllegalArgumentException e2) {
            throw e2;
        }
        result.put(cls2, new DefaultPathCalculator());
        return result;
    }

    /**
     * Creates a profile under name by taking one service per role out of services, keyed by the
     * role Class. A role missing from the map leaves that field null, and a value of the wrong
     * type makes its cast throw ClassCastException. After all sixteen roles are read, a missing
     * path calculator or bend handler throws IllegalArgumentException and nothing is stored.
     * Example: a map holding only a path calculator fails with "Need BendHandler instance!".
     */
    public void register(String name, Map services) {
        long key = keySeed ^ 0x63a32a1d2d7L;
        Profile profile = new Profile(name);
        Class cls;
        try {
            cls = ViewContext.nodeStylerClass;
            if (cls == null) {
                Class loaded = ViewContext.loadClass("app.table.NodeStyler");
                cls = loaded;
                ViewContext.nodeStylerClass = loaded;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        // The key must be exactly the role Class object. A map keyed by an implementation class or
        // subtype leaves the field null, because Class keys compare by identity.
        profile.nodeStyler = (NodeStyler) services.get(cls);
        Class cls2;
        try {
            cls2 = ViewContext.edgeStylerClass;
            if (cls2 == null) {
                Class loaded = ViewContext.loadClass("app.table.EdgeStyler");
                cls2 = loaded;
                ViewContext.edgeStylerClass = loaded;
            }
        } catch (IllegalArgumentException e2) {
            throw e2;
        }
        profile.edgeStyler = (EdgeStyler) services.get(cls2);
        Class cls3;
        try {
            cls3 = ViewContext.labelPlacerClass;
            if (cls3 == null) {
                Class loaded = ViewContext.loadClass("app.table.LabelPlacer");
                cls3 = loaded;
                ViewContext.labelPlacerClass = loaded;
            }
        } catch (IllegalArgumentException e3) {
            throw e3;
        }
        profile.labelPlacer = (LabelPlacer) services.get(cls3);
        Class cls4;
        try {
            cls4 = ViewContext.edgeRouterClass;
            if (cls4 == null) {
                Class loaded = ViewContext.loadClass("app.table.EdgeRouter");
                cls4 = loaded;
                ViewContext.edgeRouterClass = loaded;
            }
        } catch (IllegalArgumentException e4) {
            throw e4;
        }
        profile.edgeRouter = (EdgeRouter) services.get(cls4);
        Class cls5;
        try {
            cls5 = ViewContext.pathPainterClass;
            if (cls5 == null) {
                Class loaded = ViewContext.loadClass("app.table.PathPainter");
                cls5 = loaded;
                ViewContext.pathPainterClass = loaded;
            }
        } catch (IllegalArgumentException e5) {
            throw e5;
        }
        profile.pathPainter = (PathPainter) services.get(cls5);
        Class cls6;
        try {
            cls6 = ViewContext.pathCalculatorClass;
            if (cls6 == null) {
                Class loaded = ViewContext.loadClass("app.table.PathCalculator");
                cls6 = loaded;
                ViewContext.pathCalculatorClass = loaded;
            }
        } catch (IllegalArgumentException e6) {
            throw e6;
        }
        profile.pathCalculator = (PathCalculator) services.get(cls6);
        Class cls7;
        try {
            cls7 = ViewContext.highlighterClass;
            if (cls7 == null) {
                Class loaded = ViewContext.loadClass("app.table.Highlighter");
                cls7 = loaded;
                ViewContext.highlighterClass = loaded;
            }
        } catch (IllegalArgumentException e7) {
            throw e7;
        }
        profile.highlighter = (Highlighter) services.get(cls7);
        Class cls8;
        try {
            cls8 = ViewContext.sorterClass;
            if (cls8 == null) {
                Class loaded = ViewContext.loadClass("app.table.Sorter");
                cls8 = loaded;
                ViewContext.sorterClass = loaded;
            }
        } catch (IllegalArgumentException e8) {
            throw e8;
        }
        profile.sorter = (Sorter) services.get(cls8);
        Class cls9;
        try {
            cls9 = ViewContext.connectorClass;
            if (cls9 == null) {
                Class loaded = ViewContext.loadClass("app.table.Connector");
                cls9 = loaded;
                ViewContext.connectorClass = loaded;
            }
        } catch (IllegalArgumentException e9) {
            throw e9;
        }
        profile.connector = (Connector) services.get(cls9);
        Class cls10;
        try {
            cls10 = ViewContext.alignerClass;
            if (cls10 == null) {
                Class loaded = ViewContext.loadClass("app.table.Aligner");
                cls10 = loaded;
                ViewContext.alignerClass = loaded;
            }
        } catch (IllegalArgumentException e10) {
            throw e10;
        }
        profile.aligner = (Aligner) services.get(cls10);
        Class cls11;
        try {
            cls11 = ViewContext.bendHandlerClass;
            if (cls11 == null) {
                Class loaded = ViewContext.loadClass("app.table.BendHandler");
                cls11 = loaded;
                ViewContext.bendHandlerClass = loaded;
            }
        } catch (IllegalArgumentException e11) {
            throw e11;
        }
        profile.bendHandler = (BendHandler) services.get(cls11);
        Class cls12;
        try {
            cls12 = ViewContext.smootherClass;
            if (cls12 == null) {
                Class loaded = ViewContext.loadClass("app.table.Smoother");
                cls12 = loaded;
                ViewContext.smootherClass = loaded;
            }
        } catch (IllegalArgumentException e12) {
            throw e12;
        }
        profile.smoother = (Smoother) services.get(cls12);
        Class cls13;
        try {
            cls13 = ViewContext.collapserClass;
            if (cls13 == null) {
                Class loaded = ViewContext.loadClass("app.table.Collapser");
                cls13 = loaded;
                ViewContext.collapserClass = loaded;
            }
        } catch (IllegalArgumentException e13) {
            throw e13;
        }
        profile.collapser = (Collapser) services.get(cls13);
        Class cls14;
        try {
            cls14 = ViewContext.exporterClass;
            if (cls14 == null) {
                Class loaded = ViewContext.loadClass("app.table.Exporter");
                cls14 = loaded;
                ViewContext.exporterClass = loaded;
            }
        } catch (IllegalArgumentException e14) {
            throw e14;
        }
        profile.exporter = (Exporter) services.get(cls14);
        Class cls15;
        try {
            cls15 = ViewContext.mergerClass;
            if (cls15 == null) {
                Class loaded = ViewContext.loadClass("app.table.Merger");
                cls15 = loaded;
                ViewContext.mergerClass = loaded;
            }
        } catch (IllegalArgumentException e15) {
            throw e15;
        }
        profile.merger = (Merger) services.get(cls15);
        Class cls16;
        try {
            cls16 = ViewContext.cleanerClass;
            if (cls16 == null) {
                Class loaded = ViewContext.loadClass("app.table.Cleaner");
                cls16 = loaded;
                ViewContext.cleanerClass = loaded;
            }
        } catch (IllegalArgumentException e16) {
            throw e16;
        }
        profile.cleaner = (Cleaner) services.get(cls16);
        try {
            // Both checks run only after every field is filled. Since the profile is stored last,
            // a failed check leaves any earlier profile of the same name in place.
            if (profile.pathCalculator == null) {
                throw new IllegalArgumentException("Need PathCalculator instance!");
            }
        } catch (IllegalArgumentException e17) {
            throw e17;
        }
        try {
            if (profile.bendHandler == null) {
                throw new IllegalArgumentException("Need BendHandler instance!");
            }
        } catch (IllegalArgumentException e18) {
            throw e18;
        }
        // Stored only after both checks pass, replacing any existing profile of the same name.
        // Views already using the old instance keep it, since nothing here updates them.
        this.profiles.put(name, profile);
    }

    /**
     * Returns the service that profile id holds for role. It returns null when id is unknown, when
     * role matches none of the sixteen role classes, or when the profile's field for that role is
     * null. role is compared by identity against each role Class in turn, so an implementation
     * class or subtype never matches. Each comparison first resolves and caches its role Class, so
     * a lookup for a late role such as the cleaner also loads every earlier role class that is not
     * yet cached.
     */
    public Object lookup(String id, Class role) {
        long key = keySeed ^ 0x7e04c06b8dc6L;
        Profile profile = (Profile) this.profiles.get(id);
        try {
            // An unknown id returns before any role Class is resolved.
            if (profile == null) {
                return null;
            }
            Class cls;
            try {
                cls = ViewContext.nodeStylerClass;
                if (cls == null) {
                    Class loaded = ViewContext.loadClass("app.table.NodeStyler");
                    cls = loaded;
                    ViewContext.nodeStylerClass = loaded;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
            try {
                if (role == cls) {
                    return profile.nodeStyler;
                }
            } catch (IllegalArgumentException e2) {
                throw e2;
            }
            Class cls2;
            try {
                cls2 = ViewContext.edgeStylerClass;
                if (cls2 == null) {
                    Class loaded = ViewContext.loadClass("app.table.EdgeStyler");
                    cls2 = loaded;
                    ViewContext.edgeStylerClass = loaded;
                }
            } catch (IllegalArgumentException e3) {
                throw e3;
            }
            try {
                if (role == cls2) {
                    return profile.edgeStyler;
                }
            } catch (IllegalArgumentException e4) {
                throw e4;
            }
            Class cls3;
            try {
                cls3 = ViewContext.labelPlacerClass;
                if (cls3 == null) {
                    Class loaded = ViewContext.loadClass("app.table.LabelPlacer");
                    cls3 = loaded;
                    ViewContext.labelPlacerClass = loaded;
                }
            } catch (IllegalArgumentException e5) {
                throw e5;
            }
            try {
                if (role == cls3) {
                    return profile.labelPlacer;
                }
            } catch (IllegalArgumentException e6) {
                throw e6;
            }
            Class cls4;
            try {
                cls4 = ViewContext.edgeRouterClass;
                if (cls4 == null) {
                    Class loaded = ViewContext.loadClass("app.table.EdgeRouter");
                    cls4 = loaded;
                    ViewContext.edgeRouterClass = loaded;
                }
            } catch (IllegalArgumentException e7) {
                throw e7;
            }
            try {
                if (role == cls4) {
                    return profile.edgeRouter;
                }
            } catch (IllegalArgumentException e8) {
                throw e8;
            }
            Class cls5;
            try {
                cls5 = ViewContext.pathPainterClass;
                if (cls5 == null) {
                    Class loaded = ViewContext.loadClass("app.table.PathPainter");
                    cls5 = loaded;
                    ViewContext.pathPainterClass = loaded;
                }
            } catch (IllegalArgumentException e9) {
                throw e9;
            }
            try {
                if (role == cls5) {
                    return profile.pathPainter;
                }
            } catch (IllegalArgumentException e10) {
                throw e10;
            }
            Class cls6;
            try {
                cls6 = ViewContext.pathCalculatorClass;
                if (cls6 == null) {
                    Class loaded = ViewContext.loadClass("app.table.PathCalculator");
                    cls6 = loaded;
                    ViewContext.pathCalculatorClass = loaded;
                }
            } catch (IllegalArgumentException e11) {
                throw e11;
            }
            try {
                if (role == cls6) {
                    return profile.pathCalculator;
                }
            } catch (IllegalArgumentException e12) {
                throw e12;
            }
            Class cls7;
            try {
                cls7 = ViewContext.highlighterClass;
                if (cls7 == null) {
                    Class loaded = ViewContext.loadClass("app.table.Highlighter");
                    cls7 = loaded;
                    ViewContext.highlighterClass = loaded;
                }
            } catch (IllegalArgumentException e13) {
                throw e13;
            }
            try {
                if (role == cls7) {
                    return profile.highlighter;
                }
            } catch (IllegalArgumentException e14) {
                throw e14;
            }
            Class cls8;
            try {
                cls8 = ViewContext.sorterClass;
                if (cls8 == null) {
                    Class loaded = ViewContext.loadClass("app.table.Sorter");
                    cls8 = loaded;
                    ViewContext.sorterClass = loaded;
                }
            } catch (IllegalArgumentException e15) {
                throw e15;
            }
            try {
                if (role == cls8) {
                    return profile.sorter;
                }
            } catch (IllegalArgumentException e16) {
                throw e16;
            }
            Class cls9;
            try {
                cls9 = ViewContext.connectorClass;
                if (cls9 == null) {
                    Class loaded = ViewContext.loadClass("app.table.Connector");
                    cls9 = loaded;
                    ViewContext.connectorClass = loaded;
                }
            } catch (IllegalArgumentException e17) {
                throw e17;
            }
            try {
                if (role == cls9) {
                    return profile.connector;
                }
            } catch (IllegalArgumentException e18) {
                throw e18;
            }
            Class cls10;
            try {
                cls10 = ViewContext.alignerClass;
                if (cls10 == null) {
                    Class loaded = ViewContext.loadClass("app.table.Aligner");
                    cls10 = loaded;
                    ViewContext.alignerClass = loaded;
                }
            } catch (IllegalArgumentException e19) {
                throw e19;
            }
            try {
                if (role == cls10) {
                    return profile.aligner;
                }
            } catch (IllegalArgumentException e20) {
                throw e20;
            }
            Class cls11;
            try {
                cls11 = ViewContext.bendHandlerClass;
                if (cls11 == null) {
                    Class loaded = ViewContext.loadClass("app.table.BendHandler");
                    cls11 = loaded;
                    ViewContext.bendHandlerClass = loaded;
                }
            } catch (IllegalArgumentException e21) {
                throw e21;
            }
            try {
                if (role == cls11) {
                    return profile.bendHandler;
                }
            } catch (IllegalArgumentException e22) {
                throw e22;
            }
            Class cls12;
            try {
                cls12 = ViewContext.smootherClass;
                if (cls12 == null) {
                    Class loaded = ViewContext.loadClass("app.table.Smoother");
                    cls12 = loaded;
                    ViewContext.smootherClass = loaded;
                }
            } catch (IllegalArgumentException e23) {
                throw e23;
            }
            try {
                if (role == cls12) {
                    return profile.smoother;
                }
            } catch (IllegalArgumentException e24) {
                throw e24;
            }
            Class cls13;
            try {
                cls13 = ViewContext.collapserClass;
                if (cls13 == null) {
                    Class loaded = ViewContext.loadClass("app.table.Collapser");
                    cls13 = loaded;
                    ViewContext.collapserClass = loaded;
                }
            } catch (IllegalArgumentException e25) {
                throw e25;
            }
            try {
                if (role == cls13) {
                    return profile.collapser;
                }
            } catch (IllegalArgumentException e26) {
                throw e26;
            }
            Class cls14;
            try {
                cls14 = ViewContext.exporterClass;
                if (cls14 == null) {
                    Class loaded = ViewContext.loadClass("app.table.Exporter");
                    cls14 = loaded;
                    ViewContext.exporterClass = loaded;
                }
            } catch (IllegalArgumentException e27) {
                throw e27;
            }
            try {
                if (role == cls14) {
                    return profile.exporter;
                }
            } catch (IllegalArgumentException e28) {
                throw e28;
            }
            Class cls15;
            try {
                cls15 = ViewContext.mergerClass;
                if (cls15 == null) {
                    Class loaded = ViewContext.loadClass("app.table.Merger");
                    cls15 = loaded;
                    ViewContext.mergerClass = loaded;
                }
            } catch (IllegalArgumentException e29) {
                throw e29;
            }
            try {
                if (role == cls15) {
                    return profile.merger;
                }
            } catch (IllegalArgumentException e30) {
                throw e30;
            }
            Class cls16;
            try {
                cls16 = ViewContext.cleanerClass;
                if (cls16 == null) {
                    Class loaded = ViewContext.loadClass("app.table.Cleaner");
                    cls16 = loaded;
                    ViewContext.cleanerClass = loaded;
                }
            } catch (IllegalArgumentException e31) {
                throw e31;
            }
            try {
                // A role matching none of the sixteen classes ends here with null, the same result
                // as a matching role whose field is unset, so callers cannot tell the two apart.
                return role == cls16 ? profile.cleaner : null;
            } catch (IllegalArgumentException e32) {
                throw e32;
            }
        } catch (IllegalArgumentException e33) {
            throw e33;
        }
    }

    /**
     * Package-private access to the fallback profile from the constructor. It returns the same
     * instance on every call.
     */
    Profile getDefaultProfile() {
        return this.defaultProfile;
    }

    /**
     * Makes the named profile the current profile of view. An unknown name throws
     * IllegalArgumentException. If view already uses that exact profile instance, the method
     * returns without running the exporter or refreshing.
     */
    public void applyProfile(ViewContext view, String name) {
        Profile profile = (Profile) this.profiles.get(name);
        try {
            if (profile != null) {
                try {
                    // Identity check: re-applying the same instance does nothing. A profile
                    // re-registered under the same name is a new instance, so it is applied again.
                    if (ViewContext.getProfile(view) != profile) {
                        try {
                            ViewContext.setProfile(view, profile);
                            // The exporter is read back through getProfile after the switch, so it
                            // runs against the newly set profile, and it runs before the refresh.
                            if (ViewContext.getProfile(view).exporter != null) {
                                ViewContext.getProfile(view).exporter.apply(view);
                            }
                            // The refresh comes last, so the view is redrawn with the new profile
                            // and with whatever the exporter changed.
                            view.refreshView();
                            if (!NodeElement.skipCheck) {
                                return;
                            }
                        } catch (IllegalArgumentException e) {
                            throw e;
                        }
                    } else {
                        return;
                    }
                } catch (IllegalArgumentException e2) {
                    throw e2;
                }
            }
            // Reached for a name that has no registered profile.
            throw new IllegalArgumentException();
        } catch (IllegalArgumentException e3) {
            throw e3;
        }
    }

    /**
     * Returns the same read-only view on every call, and it changes as profiles are added or
     * removed. Copy it before iterating if the registry may change meanwhile, or iteration can
     * throw ConcurrentModificationException.
     */
    public Set getProfileNames() {
        return this.profileNames;
    }

    /**
     * Removes the profile under name, and an unknown name is ignored. Views that already hold the
     * removed profile are not changed here, and the default profile is never affected.
     */
    public void unregister(String name) {
        this.profiles.remove(name);
    }

    /* synthetic */ ProfileRegistry(Marker marker) {
        // Delegates to the private constructor; the Marker argument is not used.
        this();
    }
}
