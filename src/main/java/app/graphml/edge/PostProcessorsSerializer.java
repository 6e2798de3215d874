/*
 * Serializes graph-scoped post-processor modules into a Postprocessors element. serializeValue
 * fetches the value from the configuration's data provider under processorsKey and turns it into a
 * list. writeValue then writes one Processor element per Module, with its class name and one
 * Option element per captured option setting. The class name goes through a ClassNameMapper when
 * the write context offers one.
 */
package app.graphml.edge;

import app.reflect.Config;
import app.reflect.DataProvider;
import app.io.graphml.ClassNameMapper;
import app.io.graphml.KeyScope;
import app.io.graphml.output.AbstractDataHandler;
import app.io.graphml.output.DataDescriptor;
import app.io.graphml.output.KeyType;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.WriteException;
import app.io.graphml.output.XmlWriter;
import app.module.Module;
import app.option.OptionHandler;
import app.option.PropertiesOptionWriter;
import app.table.SeedValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Serializer implementation for serializing module based postprocessors. For
 * each processor its class name and the options of its option handler are
 * written. Processor values must be of type y.module.YModule or a list of
 * those.
 *
 */
public class PostProcessorsSerializer extends AbstractDataHandler {
    private static final long SEED = SeedValue.of(-8328101914443769393L, -5760898773200009670L, null).derive(222425865019025L);

    /**
     * Creates a new PostProcessorsSerializer instance
     */
    public PostProcessorsSerializer() {
        super();

        // No default value is assigned, and the key is declared at graph scope.
        super.setDefaultValue(null);
        super.setDefaultValueAssigned(false);
        setScope(KeyScope.GRAPH);
    }

    /**
     * Returns the key type of the written data.
     */
    public KeyType getSerializedType() {
        return KeyType.COMPLEX;
    }

    public Collection getDataDescriptors() {
        long l = SEED ^ 0x49c7f44a6e8aL;
        Collection descriptors = super.getDataDescriptors();
        descriptors.add(new DataDescriptor("yfiles.type", null,
                "postprocessors"));
        return descriptors;
    }

    /**
     * Does nothing, replacing any inherited handling of skipped items.
     */
    public void skipItem(WriteContext ctx) {
        // intentionally empty
    }

    static Class nameMapperClass;

    protected void writeValue(WriteContext ctx, Object processors) {
        long l = SEED ^ 0x4c06187cac52L;
        int flag = FlowFlag.value;

        XmlWriter w = ctx.getWriter();

        // The cast relies on serializeValue having produced the value as a List. Entries that are
        // not Modules are skipped without output.
        Collection mods = (Collection) processors;
        w.writeStartElement("Postprocessors", "http://www.yworks.com/xml/graphml");
        for (Iterator it = mods.iterator(); it.hasNext();) {
            Object pp = it.next();
            // A nonzero FlowFlag.value ends the method at the first item fetched, before anything
            // is written for it.
            if (flag != 0) {
                return;
            }
            if (!(pp instanceof Module)) {
                continue;
            }

            Module module = (Module) pp;
            w.writeStartElement("Processor", "http://www.yworks.com/xml/graphml");
            w.writeAttribute("class", getProcessorClassName(module, ctx));

            OptionHandler options;
            if ((options = module.getOptionHandler()) != null) {
                // Options are captured by letting the handler write itself into a Properties
                // object. Each key and value pair is then written back out as an Option element.
                // Properties iteration order is not defined, so the Option order can vary between
                // runs.
                Properties props = new Properties();
                PropertiesOptionWriter optionsCapturer = new PropertiesOptionWriter(
                        props);
                options.write(optionsCapturer);
                for (Iterator opt = props.keySet().iterator(); opt.hasNext() && flag == 0;) {
                    String fullyQualifiedKey = (String) opt.next();
                    String value = props.getProperty(fullyQualifiedKey);
                    // only the part behind the option handler's name and the separator is saved
                    String name = fullyQualifiedKey.substring(options.getName()
                            .length() + 1);
                    w.writeStartElement("Option", "http://www.yworks.com/xml/graphml").writeAttribute("name", name).writeAttribute("value", value).writeEndElement();
                }
            }

            w.writeEndElement();

        }
        w.writeEndElement();
    }

    /**
     * Returns the name of the processors class. Uses a
     * {@link ClassNameMapper} if present in the context.
     */
    protected String getProcessorClassName(Module module, WriteContext context) {
        long l = SEED ^ 0x50f350e30e64L;
        String name = module.getClass().getName();
        // The mapper class is resolved once and cached in nameMapperClass. Without a mapper, the
        // module's runtime class name is written unchanged.
        ClassNameMapper nameMapper = (ClassNameMapper) context
                .lookup(nameMapperClass != null ? nameMapperClass
                        : (nameMapperClass = loadClass("app.io.graphml.ClassNameMapper")));
        if (nameMapper == null) {
            return name;
        } else {
            return nameMapper.mapClassName(name, context);
        }
    }

    public static final Object processorsKey = "yext.graphml.processor.PostProcessorOutputHandler#PROCESSORS_DPKEY";

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    protected Object serializeValue(WriteContext context, Object value)
            throws WriteException {
        long l = SEED ^ 0x4c14b8fae12dL;

        // Yields null, and so no value, whenever the context's object stack holds more than two
        // entries.
        if (context.getObjectStack().size() > 2) {
            return null;
        }

        Config cfg = context.getConfig();

        DataProvider provider;

        if ((provider = cfg
                .getDataProvider(processorsKey)) != null) {
            // The provider is queried with the configuration itself as the key.
            Object modules = provider.get(cfg);

            // A single Module is wrapped in a new one-element list, so writeValue always iterates
            // a collection. A List is returned as is, null means there are no processors, and any
            // other type fails the write.
            if (modules instanceof Module) {
                List list = new ArrayList();
                list.add(modules);
                return list;
            }

            if (modules instanceof List) {
                return modules;
            }

            if (modules == null) {
                return null;
            }
            throw new WriteException(
                    "Value of PROCESSORS_DPKEY must be of type y.module.YModule or java.util.List");
        }

        return null;
    }

}
