/*
 * Calls the server's endpoints directly through the app's own client, with no screen in between:
 * login, password reset, Facebook sign-in and chat messages. Each test registers its users through
 * the base class. It then runs each call synchronously with execute() and checks the code and user
 * id fields of the returned body.
 */
package com.telvotro.railwayscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.telvotro.railwayscience.WS.QuizAPI;
import com.telvotro.railwayscience.WS.Response.ResponseFbRegister;
import com.telvotro.railwayscience.WS.Response.ResponseMessage;
import com.telvotro.railwayscience.WS.Response.ResponseRegister;
import com.telvotro.railwayscience.WS.RestApi;

import org.junit.Test;

/**
 * The API calls that no screen makes, through the app's own client.
 */
public class ApiTest extends ServerTestBase {

    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets a client of its
     * own.
     */
    private final QuizAPI api = RestApi.createAPI();

    @Test
    public void loginChecksThePassword() throws Exception {
        ResponseRegister user = register("Asha", "asha@example.com");
        // Success with "secret1" ties this test to the password that register uses.
        assertEquals(user.userId, api.getLogin("asha@example.com", "secret1", "d").execute().body().userId);
        // The refusal is read from the code field of a body, so a wrong password must still
        // produce a parsed body whose code is not 200.
        assertNotEquals(200, api.getLogin("asha@example.com", "wrong11", "d").execute().body().code);
    }

    @Test
    public void forgotPasswordKnowsOnlyRegisteredEmails() throws Exception {
        register("Asha", "asha@example.com");
        assertEquals(200, api.forgotPassword("asha@example.com").execute().body().code);
        // As with login, an unknown email must be refused through the body's code field.
        assertNotEquals(200, api.forgotPassword("nobody@example.com").execute().body().code);
    }

    @Test
    public void facebookSignInFindsTheUserByEmailElseCreatesOne() throws Exception {
        ResponseRegister user = register("Asha", "asha@example.com");
        // An email that is already registered must map to that user's existing id instead of
        // creating a second account.
        ResponseFbRegister same = api.getFbRegister("Asha", "asha@example.com", "1", "fb-1", "").execute().body();
        assertEquals(user.userId, same.userId);
        // A new email must give a fresh account, with code 200 and an id other than Asha's.
        ResponseFbRegister other = api.getFbRegister("Ravi", "ravi@example.com", "2", "fb-2", "").execute().body();
        assertEquals(200, other.code);
        assertNotEquals(user.userId, other.userId);
    }

    @Test
    public void aMessageSentToARoomIsListedWithItsSender() throws Exception {
        ResponseRegister user = register("Asha", "asha@example.com");
        // The first room from the room list is used, so the seed must hold at least one room.
        String room = api.getChatRoom().execute().body().chatroom.get(0).chatRoomid;
        assertEquals(200, api.SendMessage(user.userId, "Which gas do plants take in?", room).execute().body().code);
        ResponseMessage messages = api.getMessage(room, "1").execute().body();
        // The sent message is expected as the last entry of the room's listing, carrying the
        // sender's registered name.
        ResponseMessage.messageList last = messages.messageList.get(messages.messageList.size() - 1);
        assertEquals("Which gas do plants take in?", last.message);
        assertEquals("Asha", last.name);
        // Sending to room id "999" must be refused.
        assertNotEquals(200, api.SendMessage(user.userId, "Hello", "999").execute().body().code);
    }
}
