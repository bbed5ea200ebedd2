/*
 * Tests the credential store kept for WebLogic server runtimes and the Sapphire model over JKS
 * keystores. The first test saves a runtime for the test install, deletes the store's XML file in
 * the plugin state location and reloads, so the store is rebuilt as on first use. It then drops
 * and re-adds that runtime's demo trust credential and checks the file after each step. The second
 * test builds a keystore with the JDK's keytool, reads it into an IKeystore model and a
 * credential's possible-value services, then removes entries, saves, and reopens the file. Each
 * test cleans up what it created: the runtime and store file in a finally block, the keystore in
 * the JUnit temporary directory.
 */
package oracle.eclipse.tools.weblogic.credential;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.weblogic.credential.keystore.model.IKeystore;
import oracle.eclipse.tools.weblogic.credential.keystore.model.IKeystoreEntry;
import oracle.eclipse.tools.weblogic.credential.keystore.model.KeystoreResource;
import oracle.eclipse.tools.weblogic.credential.keystore.model.KeytoolUtil;
import oracle.eclipse.tools.weblogic.credential.model.ICredentialConfiguration;
import oracle.eclipse.tools.weblogic.credential.model.ICredentialInfo;
import oracle.eclipse.tools.weblogic.internal.WlsCorePlugin;
import oracle.eclipse.tools.weblogic.server.IWeblogicServerRuntime;
import oracle.eclipse.tools.weblogic.test.TestHost;
import oracle.eclipse.tools.weblogic.test.TestInstall;

import org.eclipse.core.runtime.Path;
import org.eclipse.sapphire.PossibleValuesService;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IRuntimeWorkingCopy;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The credential store of WebLogic runtimes and the keystore model.
 */
public class CredentialModelsTest
{
    /**
     * JUnit makes a fresh directory for each test and deletes it afterwards; the keystore and the
     * exported certificate are written here.
     */
    @TempDir
    File tmp;

    /**
     * The credential store made on first use has a demo trust credential per WebLogic runtime,
     * defaulting to the runtime's DemoTrust.jks; removing and adding a runtime's credential is
     * saved to the file.
     */
    @Test
    public void credentialStoreOfWebLogicRuntimes() throws Exception
    {
        TestHost.get();
        final IRuntimeWorkingCopy wc = IWeblogicServerRuntime.TYPE.createRuntime( null, null );
        wc.setName( "WebLogic (credential store)" );
        wc.setLocation( new Path( TestInstall.wlHome().getPath() ) );
        final IRuntime rt = wc.save( true, null );
        // The credential store's file in the plugin state location; the test reads it as text to
        // see what was saved.
        final File file = WlsCorePlugin.getInstance().getStateLocation().append( "oracle.eclipse.tools.weblogic.credentials.xml" ).toFile();
        try
        {
            // Deleting alone is not enough: reload must follow so the configuration is rebuilt
            // without the file instead of reusing what was already loaded.
            file.delete();
            WeblogicCredentialConfig.reload();
            final ICredentialConfiguration cfg = WeblogicCredentialConfig.getCredentialConfiguration();
            final ICredentialInfo info = credential( cfg, rt.getId() );
            assertNotNull( info );
            // The default name is the runtime ID followed by " Demo Trust keystore".
            assertEquals( rt.getId() + " Demo Trust keystore", info.getName().content() );
            // The expected trust keystore is the WebLogic home plus server/lib/DemoTrust.jks; both
            // sides are compared as OS strings so the separators match.
            assertEquals( new Path( TestInstall.wlHome().getPath() ).append( "server/lib/DemoTrust.jks" ).toOSString(),
                          info.getHttpsClientTrustKeystore().content().toOSString() );
            assertEquals( "DemoTrustKeyStorePassPhrase", info.getHttpsClientTrustPassword().content() );
            // The runtime-id property offers runtime IDs as possible values, and this runtime's ID
            // must be among them.
            assertTrue( info.getRuntimeId().service( PossibleValuesService.class ).values().contains( rt.getId() ) );

            // Passing true removes this runtime's credential and saves, so the file loses its
            // runtime-id attribute; passing false adds it back and saves again.
            WeblogicCredentialConfig.updateWeblogicDemoTrustStorePreference( rt, true );
            assertFalse( read( file ).contains( "runtime-id=\"" + rt.getId() + "\"" ) );
            WeblogicCredentialConfig.updateWeblogicDemoTrustStorePreference( rt, false );
            assertTrue( read( file ).contains( "runtime-id=\"" + rt.getId() + "\"" ) );
            // Reloading reads the file, so finding the credential again proves the re-added entry
            // was persisted and not just kept in memory.
            WeblogicCredentialConfig.reload();
            assertNotNull( credential( WeblogicCredentialConfig.getCredentialConfiguration(), rt.getId() ) );
        }
        finally
        {
            // Cleanup removes the runtime and the file and reloads, so later tests start from a
            // store without this runtime.
            rt.delete();
            file.delete();
            WeblogicCredentialConfig.reload();
        }
    }

    /**
     * A keystore made with keytool, read as a model: its certificate and key entries, the
     * aliases offered for a client key and a server certificate, removal saved to the file, demo
     * aliases kept, and a key under another password shown with a notice.
     */
    @Test
    public void keystoreModel() throws Exception
    {
        TestHost.get();
        final File ks = new File( tmp, "client.jks" );
        // Two key pairs: mykey's key password equals the store password, but otherkey's does not,
        // which the model must report.
        keytool( "-genkeypair -alias mykey -keyalg RSA -dname CN=a11 -storetype JKS -keystore " + ks + " -storepass storepw -keypass storepw" );
        keytool( "-genkeypair -alias otherkey -keyalg RSA -dname CN=b11 -storetype JKS -keystore " + ks + " -storepass storepw -keypass otherpw" );
        final File cer = new File( tmp, "a11.cer" );
        // mykey's certificate is exported and then imported twice as trusted certificate entries,
        // once under the alias wlsdemocert.
        keytool( "-exportcert -alias mykey -file " + cer + " -keystore " + ks + " -storepass storepw" );
        keytool( "-importcert -noprompt -alias mycert -file " + cer + " -keystore " + ks + " -storepass storepw" );
        keytool( "-importcert -noprompt -alias wlsdemocert -file " + cer + " -keystore " + ks + " -storepass storepw" );

        // The resource is opened with the store password and refreshed before the model is
        // instantiated over it.
        final KeystoreResource res = new KeystoreResource( ks.getPath(), "storepw" );
        res.refresh();
        final IKeystore model = IKeystore.TYPE.instantiate( res );
        final Map<String, IKeystoreEntry> entries = new HashMap<>();
        for( IKeystoreEntry e : model.getKeystoreEntries() )
        {
            entries.put( e.getName().content(), e );
        }
        assertEquals( Set.of( "mykey", "otherkey", "mycert", "wlsdemocert" ), entries.keySet() );
        assertEquals( "PrivateKeyEntry", entries.get( "mykey" ).getType().content() );
        assertEquals( "CertificateEntry", entries.get( "mycert" ).getType().content() );
        // otherkey's key is under otherpw, not the store password, so its chain is replaced by a
        // notice starting "Unable to display".
        assertTrue( entries.get( "otherkey" ).getCertificateChain().content().startsWith( "Unable to display" ) );

        // The aliases offered in the credential editor: private keys of the client keystore,
        // certificates of the server keystore.
        final ICredentialConfiguration cfg = ICredentialConfiguration.TYPE.instantiate();
        // The same file serves as both client and server keystore; the possible-value services
        // split its aliases by entry type.
        final ICredentialInfo info = cfg.getCredentialInfo().insert( ICredentialInfo.class );
        info.setX509ClientKeystore( ks.getPath() );
        info.setX509ClientKeystorePassword( "storepw" );
        info.setX509ServerKeystore( ks.getPath() );
        info.setX509ServerKeystorePassword( "storepw" );
        // Client key aliases are the private key entries only, including otherkey despite its
        // different key password.
        assertEquals( Set.of( "mykey", "otherkey" ), info.getX509ClientKeyAlias().service( PossibleValuesService.class ).values() );
        // Server certificate aliases are the trusted certificate entries only.
        assertEquals( Set.of( "mycert", "wlsdemocert" ), info.getX509ServerCertificateAlias().service( PossibleValuesService.class ).values() );

        model.getKeystoreEntries().remove( entries.get( "mykey" ) );
        model.getKeystoreEntries().remove( entries.get( "wlsdemocert" ) );
        // Saving writes the file: mykey disappears, but wlsdemocert is still there afterwards, as
        // the reopened store shows.
        res.save();
        // A new resource reads the saved file, so the check does not depend on the in-memory
        // model.
        final KeystoreResource again = new KeystoreResource( ks.getPath(), "storepw" );
        final List<String> aliases = Collections.list( again.getKeyStore().aliases() );
        assertEquals( Set.of( "otherkey", "mycert", "wlsdemocert" ), Set.copyOf( aliases ) );
    }

    // ---- test data ----

    private static ICredentialInfo credential( final ICredentialConfiguration cfg, final String runtimeId )
    {
        // Linear search by runtime ID; returns null when no credential matches, which the first
        // test asserts against.
        for( ICredentialInfo c : cfg.getCredentialInfo() )
        {
            if( runtimeId.equals( c.getRuntimeId().content() ) )
            {
                return c;
            }
        }
        return null;
    }

    private static void keytool( final String args )
    {
        final List<String> out = new ArrayList<>();
        // The JDK's own keytool is used, found under java.home, and the arguments are joined to
        // its path by a space.
        final String cmd = new File( System.getProperty( "java.home" ), "bin/keytool" ).getPath() + " " + args;
        // Fails the test on a non-zero exit code, with the command and its captured output lines
        // as the message.
        assertEquals( 0, KeytoolUtil.runCommandLine( cmd, out ), cmd + "\n" + out );
    }

    private static String read( final File f ) throws Exception
    {
        // Decodes the whole file as UTF-8 so the tests can search the saved XML text.
        return new String( Files.readAllBytes( f.toPath() ), StandardCharsets.UTF_8 );
    }
}
