/*
 * Builds a preference hierarchy from XML by reflection: each element name is resolved to a class,
 * built through its (Context, AttributeSet) constructor and added to its parent. inflate skips to
 * the first start tag, creates the root item, lets mergeRoots choose between a caller-supplied
 * root and the XML root, then inflateChildren walks the rest recursively. Constructors are cached
 * in a static map shared by all instances, while one argument array per instance is reused for
 * every construction, so inflation on an instance is serialized by locking that array. Parse and
 * I/O errors reaching inflateRoot are rethrown as InflateException.
 */
package app.preference.adapter;

import app.common.util.text.ChapterSourceStrings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PreferenceInflater {
    /**
     * Parameter types each inflated class must accept in a public constructor: the context and the
     * element's attributes.
     */
    public static final Class[] constructorSignature;
    /**
     * Tag name to Constructor cache, shared by all inflaters; keyed by the name as written in the
     * XML, before any package prefix is added.
     */
    public static final HashMap constructorMap;
    /**
     * Slot 0 holds the context, set once per inflation; slot 1 holds the attributes of the element
     * being built.
     */
    public final Object[] constructorArgs;
    public final Context context;
    public String defaultPackage;
    public PreferenceManager2 preferenceManager;

    static {
        Class[] clsArr = new Class[]{Context.class, AttributeSet.class};
        constructorSignature = clsArr;
        constructorMap = new HashMap();
    }

    /**
     * Names without a dot get the default package prepended, so "PreferenceCategory" loads
     * defaultPackage + "PreferenceCategory", while "a.b.MyPref" loads as written. InflateException
     * passes through unchanged; any other failure, including a class that cannot be found, is
     * wrapped with the parser position and tag name.
     */
    public final Object createItem(XmlPullParser parser, String name, AttributeSet attrs) {
        try {
            if (-1 == name.indexOf('.')) {
                return createItemFromTag(name, this.defaultPackage, attrs);
            }
            return createItemFromTag(name, null, attrs);
        } catch (InflateException exception) {
            throw exception;
        } catch (Exception exception3) {
            // also covers ClassNotFoundException rethrown unchecked by createItemFromTag
            InflateException ie2 = new InflateException(new StringBuilder().append(attrs.getPositionDescription()).append(": Error inflating class ").append(name).toString());
            ie2.initCause(exception3);
            throw ie2;
        }
    }

    public final Object createItemFromTag(String name, String prefix, AttributeSet attrs) {
        try {
            StringBuilder append;
            // A cache hit skips class loading and constructor lookup entirely.
            Constructor constructor = (Constructor) constructorMap.get(name);
            try {
                if (constructor == null) {
                    ClassLoader classLoader = this.context.getClassLoader();
                    String className = name;
                    if (prefix != null) {
                        append = new StringBuilder();
                        className = append.append(prefix).append(name).toString();
                    }
                    // Only a public constructor matching (Context, AttributeSet) is found; if
                    // there is none, the NoSuchMethodException branch reports the full class name.
                    constructor = classLoader.loadClass(className).getConstructor(constructorSignature);
                    constructorMap.put(name, constructor);
                }
                // Slot 0 must already hold the context, which inflateRoot sets before any item is
                // created.
                Object[] args = this.constructorArgs;
                args[1] = attrs;
                return constructor.newInstance(args);
            } catch (NoSuchMethodException exception) {
                InflateException ie = new InflateException(new StringBuilder().append(attrs.getPositionDescription()).append(": Error inflating class ").append(prefix != null ? ChapterSourceStrings.concat(prefix, name) : name).toString());
                ie.initCause(exception);
                throw ie;
            } catch (ClassNotFoundException exception2) {
                // Left for createItem to wrap with the tag name.
                throw exception2;
            } catch (Exception exception3) {
                String message = ": Error inflating class, constructor == null";
                if (constructor != null) {
                    message = ChapterSourceStrings.newBuilder(": Error inflating class ").append(constructor.getClass().getName()).toString();
                }
                InflateException ie2 = new InflateException(new StringBuilder().append(attrs.getPositionDescription()).append(message).toString());
                ie2.initCause(exception3);
                throw ie2;
            }
        } catch (Throwable th4) {
            // Lets the checked exceptions caught above leave this method without a throws clause.
            throw rethrow(th4);
        }
    }

    public Object inflate(XmlPullParser parser, ChildAdder root, boolean attachToRoot) {
        return inflateRoot(parser, root, attachToRoot);
    }

    private Object inflateRoot(XmlPullParser parser, ChildAdder root, boolean attachToRoot) {
        // Locking the shared argument array keeps concurrent inflations on this instance from
        // overwriting each other's context and attributes.
        synchronized (this.constructorArgs) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            this.constructorArgs[0] = this.context;
            try {
                int type;
                // Event 2 is START_TAG and 1 is END_DOCUMENT; leading events such as the
                // declaration or whitespace are skipped until the first element, and a document
                // with no element fails below.
                do {
                    type = parser.next();
                    if (type == 2) {
                        break;
                    }
                } while (type != 1);
                if (type != 2) {
                    throw new InflateException(new StringBuilder().append(parser.getPositionDescription()).append(": No start tag found!").toString());
                }
                // The root element is always constructed; when root is non-null, mergeRoots
                // returns root and the children are added to it instead.
                ChildAdder result = mergeRoots(root, attachToRoot, (ChildAdder) createItem(parser, parser.getName(), attrs));
                inflateChildren(parser, result, attrs);
                return result;
            } catch (InflateException exception) {
                throw exception;
            } catch (XmlPullParserException exception2) {
                // The parser's message already carries its own position, so none is prepended
                // here.
                InflateException ie = new InflateException(exception2.getMessage());
                ie.initCause(exception2);
                throw ie;
            } catch (IOException exception3) {
                InflateException ie2 = new InflateException(new StringBuilder().append(parser.getPositionDescription()).append(": ").append(exception3.getMessage()).toString());
                ie2.initCause(exception3);
                throw ie2;
            }
        }
    }

    /**
     * Reads events until the END_TAG that closes the element at the depth recorded on entry, or
     * END_DOCUMENT; text and other events are ignored. Each nested element recurses, so its end
     * tag is consumed by the recursive call: with the parent at depth 1, a child starting at depth
     * 2 records depth 2, returns on its end tag at depth 2, and this loop moves on to the next
     * sibling.
     */
    public final void inflateChildren(XmlPullParser parser, Object parent, AttributeSet attrs) {
        int depth = parser.getDepth();
        while (true) {
            int type;
            String name;
            try {
                type = parser.next();
                if (type != 3 || parser.getDepth() > depth) {
                    if (type == 1) {
                        return;
                    }
                    if (type == 2) {
                        boolean handledTag = false;
                        // The parent is cast to Preference for every start tag, so the parent must
                        // be a Preference; ordinary child tags also need it to be a ChildAdder.
                        Preference pref = (Preference) parent;
                        name = parser.getName();
                        if (name.equals("intent")) {
                            handledTag = true;
                            Intent intent;
                            try {
                                intent = Intent.parseIntent(this.context.getResources(), parser, attrs);
                            } catch (IOException exception) {
                                XmlPullParserException ex = new XmlPullParserException("Error parsing preference");
                                ex.initCause(exception);
                                throw ex;
                            }
                            if (intent != null) {
                                ComponentName cn = intent.getComponent();
                                // A component with an empty package name is completed with this
                                // context's package, keeping the class name.
                                if (cn != null && TextUtils.isEmpty(cn.getPackageName())) {
                                    intent.setComponent(new ComponentName(this.context, cn.getClassName()));
                                }
                                pref.setIntent(intent);
                            }
                        } else if (name.equals("extra")) {
                            handledTag = true;
                            // The extra's attributes are parsed into the parent's extras bundle.
                            this.context.getResources().parseBundleExtra("extra", attrs, pref.getExtras());
                            try {
                                // skip to the end of the extra tag
                                int extraDepth = parser.getDepth();
                                // Everything up to the extra's own end tag is consumed here, so
                                // its contents are never inflated as child preferences.
                                int type2;
                                do {
                                    type2 = parser.next();
                                } while (type2 != 1 && (type2 != 3 || parser.getDepth() > extraDepth));
                            } catch (IOException exception2) {
                                XmlPullParserException ex2 = new XmlPullParserException("Error parsing preference");
                                ex2.initCause(exception2);
                                throw ex2;
                            }
                        }
                        if (!handledTag) {
                            System.out.println(ChapterSourceStrings.newBuilder("Now inflating tag: ").append(parser.getName()).toString());
                            // Any other tag becomes a child item, is added to the parent first,
                            // and is then filled by the recursive call.
                            Object child = createItem(parser, parser.getName(), attrs);
                            System.out.println("Creating params from parent: " + parent);
                            ((ChildAdder) parent).addChild(child);
                            System.out.println("-----> start inflating children");
                            inflateChildren(parser, child, attrs);
                            System.out.println("-----> done inflating children");
                        }
                    }
                } else {
                    return;
                }
            } catch (Throwable th2) {
                throw rethrow(th2);
            }
        }
    }

    /**
     * A caller-supplied root wins and is returned unchanged; only when it is null is the XML root
     * used and attached to this inflater's preference manager. Both arguments must be
     * PreferenceGroups.
     */
    public ChildAdder mergeRoots(ChildAdder temp, boolean attachToRoot, ChildAdder root) {
        PreferenceGroup result = (PreferenceGroup) temp;
        PreferenceGroup xmlRoot = (PreferenceGroup) root;
        if (result == null) {
            result = xmlRoot;
            xmlRoot.attachToPreferenceManager(this.preferenceManager);
        }
        return result;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // T is inferred as an unchecked type at the call sites, so checked throwables escape
        // undeclared; the RuntimeException return type lets callers write "throw rethrow(...)" so
        // the compiler sees that path end.
        throw (T) th;
    }

    public PreferenceInflater(Context context, PreferenceManager2 preferenceManager2) {
        super();
        this.constructorArgs = new Object[2];
        this.context = context;
        this.preferenceManager = preferenceManager2;
        // Preference's package name plus a trailing dot, so an undotted tag resolves to a class in
        // that package.
        this.defaultPackage = new StringBuilder().append(Preference.class.getPackage().getName()).append(".").toString();
    }
}
